/*
 * Builds PickemViewModel for Dagger from a stored GamesRepository provider. get() pulls a
 * repository from that provider and passes it to newInstance, which calls the constructor, so
 * every get() yields a new view model; create() only wraps the provider.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PickemViewModel_Factory implements Factory<PickemViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public PickemViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PickemViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PickemViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new PickemViewModel_Factory(repoProvider);
  }

  public static PickemViewModel newInstance(GamesRepository repo) {
    return new PickemViewModel(repo);
  }
}
