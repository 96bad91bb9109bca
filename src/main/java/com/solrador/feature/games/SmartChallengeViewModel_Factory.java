/*
 * Dagger factory for the smart challenge view model. Every get call pulls a games repository from
 * the stored provider and passes it to newInstance, so each call yields a new view model. create
 * wraps a given provider in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartChallengeViewModel_Factory implements Factory<SmartChallengeViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public SmartChallengeViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SmartChallengeViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SmartChallengeViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new SmartChallengeViewModel_Factory(repoProvider);
  }

  public static SmartChallengeViewModel newInstance(GamesRepository repo) {
    return new SmartChallengeViewModel(repo);
  }
}
