/*
 * Dagger factory for the streak view model. get asks the stored provider for a games repository on
 * every call and passes it to newInstance, which builds a new view model. create just wraps the
 * provider in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StreakViewModel_Factory implements Factory<StreakViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public StreakViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StreakViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static StreakViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new StreakViewModel_Factory(repoProvider);
  }

  public static StreakViewModel newInstance(GamesRepository repo) {
    return new StreakViewModel(repo);
  }
}
