/*
 * Builds PenaltyViewModel for Dagger from a stored PenaltyRepository provider. Each get() asks
 * that provider for a repository and passes it to newInstance, which calls the constructor, so
 * each call yields a new view model; create() only wraps the provider.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.PenaltyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PenaltyViewModel_Factory implements Factory<PenaltyViewModel> {
  private final Provider<PenaltyRepository> repoProvider;

  public PenaltyViewModel_Factory(Provider<PenaltyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PenaltyViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PenaltyViewModel_Factory create(Provider<PenaltyRepository> repoProvider) {
    return new PenaltyViewModel_Factory(repoProvider);
  }

  public static PenaltyViewModel newInstance(PenaltyRepository repo) {
    return new PenaltyViewModel(repo);
  }
}
