/*
 * Dagger factory that creates RoomsListViewModel from a community repository obtained through a
 * provider.
 */
package com.solrador.feature.social;

import com.solrador.domain.repository.CommunityRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomsListViewModel_Factory implements Factory<RoomsListViewModel> {
  private final Provider<CommunityRepository> repoProvider;

  public RoomsListViewModel_Factory(Provider<CommunityRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RoomsListViewModel get() {
    // The repository provider is read on every call, so each get() returns a new
    // RoomsListViewModel.
    return newInstance(repoProvider.get());
  }

  public static RoomsListViewModel_Factory create(Provider<CommunityRepository> repoProvider) {
    return new RoomsListViewModel_Factory(repoProvider);
  }

  /**
   * Constructs the view model directly for callers that already have the repository.
   */
  public static RoomsListViewModel newInstance(CommunityRepository repo) {
    return new RoomsListViewModel(repo);
  }
}
