/*
 * Dagger factory for the tournament view model. Unlike the games factories, it depends on a
 * tournament repository provider. Each get call draws one repository from that provider and builds
 * a new view model through newInstance.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.TournamentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TournamentViewModel_Factory implements Factory<TournamentViewModel> {
  private final Provider<TournamentRepository> repoProvider;

  public TournamentViewModel_Factory(Provider<TournamentRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TournamentViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static TournamentViewModel_Factory create(
      Provider<TournamentRepository> repoProvider) {
    return new TournamentViewModel_Factory(repoProvider);
  }

  public static TournamentViewModel newInstance(TournamentRepository repo) {
    return new TournamentViewModel(repo);
  }
}
