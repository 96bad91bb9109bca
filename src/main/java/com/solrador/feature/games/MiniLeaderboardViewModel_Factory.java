/*
 * Builds MiniLeaderboardViewModel for Dagger. The stored GamesRepository provider is asked for a
 * repository on each get call, and newInstance passes it straight to the constructor.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MiniLeaderboardViewModel_Factory implements Factory<MiniLeaderboardViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public MiniLeaderboardViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MiniLeaderboardViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MiniLeaderboardViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new MiniLeaderboardViewModel_Factory(repoProvider);
  }

  /**
   * Creates a new view model on every call, since the factory caches nothing.
   */
  public static MiniLeaderboardViewModel newInstance(GamesRepository repo) {
    return new MiniLeaderboardViewModel(repo);
  }
}
