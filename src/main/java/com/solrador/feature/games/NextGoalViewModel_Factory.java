/*
 * Builds NextGoalViewModel for Dagger from two providers, one for GamesRepository and one for
 * MatchCenterRepository. Each get call resolves both in that order and passes them to newInstance,
 * which calls the constructor with the same argument order.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;
import com.solrador.domain.repository.MatchCenterRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NextGoalViewModel_Factory implements Factory<NextGoalViewModel> {
  private final Provider<GamesRepository> repoProvider;

  private final Provider<MatchCenterRepository> matchCenterProvider;

  public NextGoalViewModel_Factory(Provider<GamesRepository> repoProvider,
      Provider<MatchCenterRepository> matchCenterProvider) {
    this.repoProvider = repoProvider;
    this.matchCenterProvider = matchCenterProvider;
  }

  @Override
  public NextGoalViewModel get() {
    // Java evaluates arguments left to right, so the games repository is resolved before the match
    // center one.
    return newInstance(repoProvider.get(), matchCenterProvider.get());
  }

  public static NextGoalViewModel_Factory create(Provider<GamesRepository> repoProvider,
      Provider<MatchCenterRepository> matchCenterProvider) {
    return new NextGoalViewModel_Factory(repoProvider, matchCenterProvider);
  }

  public static NextGoalViewModel newInstance(GamesRepository repo,
      MatchCenterRepository matchCenter) {
    return new NextGoalViewModel(repo, matchCenter);
  }
}
