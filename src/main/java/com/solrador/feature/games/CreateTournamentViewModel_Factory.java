/*
 * Builds CreateTournamentViewModel instances for Dagger from a single TournamentRepository
 * provider. The constructor stores the provider, get resolves it and hands the repository to
 * newInstance, and create is the static way to obtain a factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.TournamentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateTournamentViewModel_Factory implements Factory<CreateTournamentViewModel> {
  private final Provider<TournamentRepository> repoProvider;

  public CreateTournamentViewModel_Factory(Provider<TournamentRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CreateTournamentViewModel get() {
    // A fresh ViewModel comes back on every call; nothing is cached in this factory.
    return newInstance(repoProvider.get());
  }

  public static CreateTournamentViewModel_Factory create(Provider<TournamentRepository> repoProvider) {
    return new CreateTournamentViewModel_Factory(repoProvider);
  }

  public static CreateTournamentViewModel newInstance(TournamentRepository repo) {
    return new CreateTournamentViewModel(repo);
  }
}
