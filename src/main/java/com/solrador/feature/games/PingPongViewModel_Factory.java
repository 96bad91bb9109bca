/*
 * Builds PingPongViewModel for Dagger from a PingPongRepository provider and a GamesRepository
 * provider. get() asks each provider for a value and passes both to newInstance, which calls the
 * constructor, so each get() gives a new view model. create() only wraps the providers.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;
import com.solrador.domain.repository.PingPongRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PingPongViewModel_Factory implements Factory<PingPongViewModel> {
  private final Provider<PingPongRepository> repoProvider;

  private final Provider<GamesRepository> gamesProvider;

  public PingPongViewModel_Factory(Provider<PingPongRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    this.repoProvider = repoProvider;
    this.gamesProvider = gamesProvider;
  }

  @Override
  public PingPongViewModel get() {
    // Order matches the constructor: ping-pong repository first, then games repository.
    return newInstance(repoProvider.get(), gamesProvider.get());
  }

  public static PingPongViewModel_Factory create(Provider<PingPongRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    return new PingPongViewModel_Factory(repoProvider, gamesProvider);
  }

  public static PingPongViewModel newInstance(PingPongRepository repo, GamesRepository games) {
    return new PingPongViewModel(repo, games);
  }
}
