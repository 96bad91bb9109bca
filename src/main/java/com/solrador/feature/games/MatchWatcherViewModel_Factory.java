/*
 * Builds MatchWatcherViewModel for Dagger from a TournamentRepository provider. On every call, get
 * resolves a repository from the stored provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.TournamentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatchWatcherViewModel_Factory implements Factory<MatchWatcherViewModel> {
  /**
   * This provider is asked on each get, and whether the repository is shared depends on its
   * binding.
   */
  private final Provider<TournamentRepository> repoProvider;

  public MatchWatcherViewModel_Factory(Provider<TournamentRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MatchWatcherViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MatchWatcherViewModel_Factory create(Provider<TournamentRepository> repoProvider) {
    return new MatchWatcherViewModel_Factory(repoProvider);
  }

  public static MatchWatcherViewModel newInstance(TournamentRepository repo) {
    return new MatchWatcherViewModel(repo);
  }
}
