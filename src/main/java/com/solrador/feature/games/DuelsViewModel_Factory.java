/*
 * Builds DuelsViewModel instances for Dagger from a GamesRepository provider. get queries the
 * provider on each call and passes the repository to newInstance, which constructs the ViewModel.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DuelsViewModel_Factory implements Factory<DuelsViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public DuelsViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DuelsViewModel get() {
    // Nothing is cached here, so every call yields a distinct ViewModel.
    return newInstance(repoProvider.get());
  }

  public static DuelsViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new DuelsViewModel_Factory(repoProvider);
  }

  public static DuelsViewModel newInstance(GamesRepository repo) {
    return new DuelsViewModel(repo);
  }
}
