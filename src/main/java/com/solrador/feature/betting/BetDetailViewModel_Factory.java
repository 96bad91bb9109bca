/*
 * Builds BetDetailViewModel instances for dependency injection from two providers, one for
 * DashboardRepository and one for BetsRepository. get resolves both providers when it is called
 * and passes the results to the static newInstance, which runs the constructor. create only wraps
 * the two providers in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BetsRepository;
import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BetDetailViewModel_Factory implements Factory<BetDetailViewModel> {
  private final Provider<DashboardRepository> repoProvider;

  private final Provider<BetsRepository> betsRepoProvider;

  public BetDetailViewModel_Factory(Provider<DashboardRepository> repoProvider,
      Provider<BetsRepository> betsRepoProvider) {
    this.repoProvider = repoProvider;
    this.betsRepoProvider = betsRepoProvider;
  }

  @Override
  public BetDetailViewModel get() {
    // Each call resolves both providers again and builds a new view model, so nothing is cached in
    // this factory.
    return newInstance(repoProvider.get(), betsRepoProvider.get());
  }

  public static BetDetailViewModel_Factory create(Provider<DashboardRepository> repoProvider,
      Provider<BetsRepository> betsRepoProvider) {
    return new BetDetailViewModel_Factory(repoProvider, betsRepoProvider);
  }

  public static BetDetailViewModel newInstance(DashboardRepository repo, BetsRepository betsRepo) {
    return new BetDetailViewModel(repo, betsRepo);
  }
}
