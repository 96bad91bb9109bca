/*
 * Dagger factory for the quiz view model. get takes a games repository from its provider on every
 * call and hands it to newInstance, which builds a new view model each time. create only wraps the
 * provider in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuizViewModel_Factory implements Factory<QuizViewModel> {
  private final Provider<GamesRepository> repoProvider;

  public QuizViewModel_Factory(Provider<GamesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public QuizViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static QuizViewModel_Factory create(Provider<GamesRepository> repoProvider) {
    return new QuizViewModel_Factory(repoProvider);
  }

  public static QuizViewModel newInstance(GamesRepository repo) {
    return new QuizViewModel(repo);
  }
}
