/*
 * Builds ChallengesViewModel for Dagger from a DashboardRepository provider. get asks the provider
 * on each call and hands the result to newInstance, which calls the constructor. create wraps a
 * provider in a new factory.
 */
package com.solrador.feature.dashboard;

import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChallengesViewModel_Factory implements Factory<ChallengesViewModel> {
  private final Provider<DashboardRepository> repoProvider;

  public ChallengesViewModel_Factory(Provider<DashboardRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ChallengesViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ChallengesViewModel_Factory create(Provider<DashboardRepository> repoProvider) {
    return new ChallengesViewModel_Factory(repoProvider);
  }

  public static ChallengesViewModel newInstance(DashboardRepository repo) {
    return new ChallengesViewModel(repo);
  }
}
