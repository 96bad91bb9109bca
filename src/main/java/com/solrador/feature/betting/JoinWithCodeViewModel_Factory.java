/*
 * Builds JoinWithCodeViewModel instances for dependency injection from a single BettingRepository
 * provider. get resolves the provider and passes the result to the static newInstance, and create
 * wraps the provider in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JoinWithCodeViewModel_Factory implements Factory<JoinWithCodeViewModel> {
  private final Provider<BettingRepository> repoProvider;

  public JoinWithCodeViewModel_Factory(Provider<BettingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public JoinWithCodeViewModel get() {
    // Each call resolves the provider again and returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static JoinWithCodeViewModel_Factory create(Provider<BettingRepository> repoProvider) {
    return new JoinWithCodeViewModel_Factory(repoProvider);
  }

  public static JoinWithCodeViewModel newInstance(BettingRepository repo) {
    return new JoinWithCodeViewModel(repo);
  }
}
