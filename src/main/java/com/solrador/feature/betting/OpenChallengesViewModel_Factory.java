/*
 * Builds OpenChallengesViewModel instances for dependency injection from providers of
 * BetsRepository and BettingRepository. get resolves both providers when it is called and passes
 * them to the static newInstance, which calls the constructor with the bets repository first.
 * create only wraps the providers in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.BetsRepository;
import com.solrador.domain.repository.BettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenChallengesViewModel_Factory implements Factory<OpenChallengesViewModel> {
  /**
   * Supplies BetsRepository, even though the name does not say so; it is the constructor's first
   * argument.
   */
  private final Provider<BetsRepository> repoProvider;

  private final Provider<BettingRepository> bettingRepoProvider;

  public OpenChallengesViewModel_Factory(Provider<BetsRepository> repoProvider,
      Provider<BettingRepository> bettingRepoProvider) {
    this.repoProvider = repoProvider;
    this.bettingRepoProvider = bettingRepoProvider;
  }

  @Override
  public OpenChallengesViewModel get() {
    // Builds a new view model on every call from whatever both providers return at that moment.
    return newInstance(repoProvider.get(), bettingRepoProvider.get());
  }

  public static OpenChallengesViewModel_Factory create(Provider<BetsRepository> repoProvider,
      Provider<BettingRepository> bettingRepoProvider) {
    return new OpenChallengesViewModel_Factory(repoProvider, bettingRepoProvider);
  }

  public static OpenChallengesViewModel newInstance(BetsRepository repo,
      BettingRepository bettingRepo) {
    return new OpenChallengesViewModel(repo, bettingRepo);
  }
}
