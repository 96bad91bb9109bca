/*
 * Builds PredictionViewModel for Dagger from a stored GamesRepository provider. Each get() pulls a
 * repository from that provider and passes it to newInstance, which calls the constructor, so
 * every call yields a new view model; create() only wraps the provider.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PredictionViewModel_Factory implements Factory<PredictionViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public PredictionViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PredictionViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PredictionViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new PredictionViewModel_Factory(repoProvider);
  }

  public static PredictionViewModel newInstance(GamesRepository repo) {
    return new PredictionViewModel(repo);
  }
}
