/*
 * Builds LobbyViewModel objects for Dagger from a DashboardRepository provider and a
 * GamesRepository provider. create() wraps the two providers. get() takes one value from each
 * provider and passes both to newInstance(), which calls the constructor directly.
 */
package com.solrador.feature.leagues;

import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LobbyViewModel_Factory implements Factory<LobbyViewModel> {
  private final Provider<DashboardRepository> repoProvider;

  private final Provider<GamesRepository> gamesProvider;

  public LobbyViewModel_Factory(Provider<DashboardRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    this.repoProvider = repoProvider;
    this.gamesProvider = gamesProvider;
  }

  @Override
  public LobbyViewModel get() {
    // Each call reads both providers again, dashboard first and games second, and returns a new
    // view model. Whether the repositories are shared depends on the providers.
    return newInstance(repoProvider.get(), gamesProvider.get());
  }

  public static LobbyViewModel_Factory create(Provider<DashboardRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    // Returns a new factory on every call; nothing is cached here.
    return new LobbyViewModel_Factory(repoProvider, gamesProvider);
  }

  public static LobbyViewModel newInstance(DashboardRepository repo, GamesRepository games) {
    return new LobbyViewModel(repo, games);
  }
}
