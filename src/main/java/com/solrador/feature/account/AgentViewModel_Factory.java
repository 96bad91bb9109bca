/*
 * Creates AgentViewModel from a single AgentRepository provider. create wraps the provider once,
 * and each get call resolves it and passes the repository to the static newInstance, which calls
 * the constructor.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.AgentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AgentViewModel_Factory implements Factory<AgentViewModel> {
  private final Provider<AgentRepository> repoProvider;

  public AgentViewModel_Factory(Provider<AgentRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AgentViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AgentViewModel_Factory create(Provider<AgentRepository> repoProvider) {
    return new AgentViewModel_Factory(repoProvider);
  }

  public static AgentViewModel newInstance(AgentRepository repo) {
    return new AgentViewModel(repo);
  }
}
