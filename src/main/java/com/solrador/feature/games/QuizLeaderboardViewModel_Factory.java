/*
 * Dagger factory that builds the quiz leaderboard view model from a games repository provider and
 * an auth repository provider. Each get call draws both dependencies from their providers and
 * passes them to newInstance, so every call builds a new view model. create only wraps the two
 * providers in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.AuthRepository;
import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuizLeaderboardViewModel_Factory implements Factory<QuizLeaderboardViewModel> {
  private final Provider<GamesRepository> gamesProvider;

  private final Provider<AuthRepository> authProvider;

  public QuizLeaderboardViewModel_Factory(Provider<GamesRepository> gamesProvider,
      Provider<AuthRepository> authProvider) {
    this.gamesProvider = gamesProvider;
    this.authProvider = authProvider;
  }

  @Override
  public QuizLeaderboardViewModel get() {
    // Arguments go games first, then auth, to match the constructor's order.
    return newInstance(gamesProvider.get(), authProvider.get());
  }

  public static QuizLeaderboardViewModel_Factory create(Provider<GamesRepository> gamesProvider,
      Provider<AuthRepository> authProvider) {
    return new QuizLeaderboardViewModel_Factory(gamesProvider, authProvider);
  }

  public static QuizLeaderboardViewModel newInstance(GamesRepository games, AuthRepository auth) {
    return new QuizLeaderboardViewModel(games, auth);
  }
}
