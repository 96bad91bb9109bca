/*
 * Builds UserBetsViewModel instances for dependency injection from providers of BetsRepository and
 * BettingRepository. get resolves both providers when it is called and passes the results to the
 * static newInstance, which calls the constructor with the bets repository first. create only
 * wraps the providers in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BetsRepository;
import com.solrador.domain.repository.BettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserBetsViewModel_Factory implements Factory<UserBetsViewModel> {
  private final Provider<BetsRepository> repoProvider;

  private final Provider<BettingRepository> bettingRepoProvider;

  public UserBetsViewModel_Factory(Provider<BetsRepository> repoProvider,
      Provider<BettingRepository> bettingRepoProvider) {
    this.repoProvider = repoProvider;
    this.bettingRepoProvider = bettingRepoProvider;
  }

  @Override
  public UserBetsViewModel get() {
    // A new view model is built on every call; the argument order here must match newInstance's
    // parameter order.
    return newInstance(repoProvider.get(), bettingRepoProvider.get());
  }

  public static UserBetsViewModel_Factory create(Provider<BetsRepository> repoProvider,
      Provider<BettingRepository> bettingRepoProvider) {
    return new UserBetsViewModel_Factory(repoProvider, bettingRepoProvider);
  }

  public static UserBetsViewModel newInstance(BetsRepository repo, BettingRepository bettingRepo) {
    return new UserBetsViewModel(repo, bettingRepo);
  }
}
