/*
 * Builds JoinChallengeViewModel instances for dependency injection from providers of
 * BettingRepository and DashboardRepository. get resolves both providers at call time and passes
 * the results to the static newInstance, which calls the constructor with the betting repository
 * first. create only wraps the providers in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BettingRepository;
import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JoinChallengeViewModel_Factory implements Factory<JoinChallengeViewModel> {
  private final Provider<BettingRepository> repoProvider;

  private final Provider<DashboardRepository> dashboardRepoProvider;

  public JoinChallengeViewModel_Factory(Provider<BettingRepository> repoProvider,
      Provider<DashboardRepository> dashboardRepoProvider) {
    this.repoProvider = repoProvider;
    this.dashboardRepoProvider = dashboardRepoProvider;
  }

  @Override
  public JoinChallengeViewModel get() {
    // A fresh view model is built on every call; the argument order here must match newInstance's
    // parameter order.
    return newInstance(repoProvider.get(), dashboardRepoProvider.get());
  }

  public static JoinChallengeViewModel_Factory create(Provider<BettingRepository> repoProvider,
      Provider<DashboardRepository> dashboardRepoProvider) {
    return new JoinChallengeViewModel_Factory(repoProvider, dashboardRepoProvider);
  }

  public static JoinChallengeViewModel newInstance(BettingRepository repo,
      DashboardRepository dashboardRepo) {
    return new JoinChallengeViewModel(repo, dashboardRepo);
  }
}
