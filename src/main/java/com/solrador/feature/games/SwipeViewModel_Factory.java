/*
 * Dagger factory for the swipe view model. Each get call fetches a games repository from the
 * provider and builds a new view model through newInstance. create only wraps a provider in a new
 * factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SwipeViewModel_Factory implements Factory<SwipeViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public SwipeViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SwipeViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SwipeViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new SwipeViewModel_Factory(repoProvider);
  }

  public static SwipeViewModel newInstance(GamesRepository repo) {
    return new SwipeViewModel(repo);
  }
}
