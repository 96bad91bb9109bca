/*
 * Builds BettingViewModel instances for dependency injection from providers of BettingRepository
 * and GamesRepository. get resolves both providers when it is called and hands them to the static
 * newInstance, which calls the constructor in that argument order. create only wraps the providers
 * in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BettingRepository;
import com.solrador.domain.repository.GamesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BettingViewModel_Factory implements Factory<BettingViewModel> {
  private final Provider<BettingRepository> repoProvider;

  private final Provider<GamesRepository> gamesProvider;

  public BettingViewModel_Factory(Provider<BettingRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    this.repoProvider = repoProvider;
    this.gamesProvider = gamesProvider;
  }

  @Override
  public BettingViewModel get() {
    // Each call yields a new view model; the repositories come from whatever the providers return
    // at that moment.
    return newInstance(repoProvider.get(), gamesProvider.get());
  }

  public static BettingViewModel_Factory create(Provider<BettingRepository> repoProvider,
      Provider<GamesRepository> gamesProvider) {
    return new BettingViewModel_Factory(repoProvider, gamesProvider);
  }

  public static BettingViewModel newInstance(BettingRepository repo, GamesRepository games) {
    return new BettingViewModel(repo, games);
  }
}
