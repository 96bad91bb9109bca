/*
 * Builds LeaderboardViewModel objects for Dagger from a DashboardRepository provider and a
 * LeaguesRepository provider. create() wraps the two providers. get() takes one value from each
 * provider and passes both to newInstance(), which calls the constructor directly.
 */
package com.solrador.feature.leagues;

import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.LeaguesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeaderboardViewModel_Factory implements Factory<LeaderboardViewModel> {
  private final Provider<DashboardRepository> repoProvider;

  private final Provider<LeaguesRepository> leaguesProvider;

  public LeaderboardViewModel_Factory(Provider<DashboardRepository> repoProvider,
      Provider<LeaguesRepository> leaguesProvider) {
    this.repoProvider = repoProvider;
    this.leaguesProvider = leaguesProvider;
  }

  @Override
  public LeaderboardViewModel get() {
    // Each call reads both providers again, dashboard first and leagues second, and returns a new
    // view model. Whether the repositories are shared depends on the providers.
    return newInstance(repoProvider.get(), leaguesProvider.get());
  }

  public static LeaderboardViewModel_Factory create(Provider<DashboardRepository> repoProvider,
      Provider<LeaguesRepository> leaguesProvider) {
    // Returns a new factory on every call; nothing is cached here.
    return new LeaderboardViewModel_Factory(repoProvider, leaguesProvider);
  }

  public static LeaderboardViewModel newInstance(DashboardRepository repo,
      LeaguesRepository leagues) {
    return new LeaderboardViewModel(repo, leagues);
  }
}
