/*
 * Builds AchievementsViewModel instances for Dagger. create wraps a GamesRepository provider, and
 * each get call asks that provider for a repository and passes it through newInstance to the
 * constructor.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AchievementsViewModel_Factory implements Factory<AchievementsViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public AchievementsViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AchievementsViewModel get() {
    // A new ViewModel is constructed on every call, and the provider is queried again each time
    // instead of being cached here.
    return newInstance(repoProvider.get());
  }

  public static AchievementsViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new AchievementsViewModel_Factory(repoProvider);
  }

  public static AchievementsViewModel newInstance(GamesRepository repo) {
    return new AchievementsViewModel(repo);
  }
}
