/*
 * Builds GridViewModel for Dagger. The factory keeps a GamesRepository provider, and each get call
 * takes a repository from it and hands it to newInstance, which calls the constructor.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GridViewModel_Factory implements Factory<GridViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public GridViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GridViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static GridViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new GridViewModel_Factory(repoProvider);
  }

  /**
   * Each call makes a new view model from a repository that is already resolved.
   */
  public static GridViewModel newInstance(GamesRepository repo) {
    return new GridViewModel(repo);
  }
}
