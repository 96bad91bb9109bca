/*
 * Dagger factory that creates FriendsViewModel from a friends repository supplied by a provider.
 */
package com.solrador.feature.social;

import com.solrador.domain.repository.FriendsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendsViewModel_Factory implements Factory<FriendsViewModel> {
  private final Provider<FriendsRepository> repoProvider;

  public FriendsViewModel_Factory(Provider<FriendsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FriendsViewModel get() {
    // The provider is read on each call, so every get() yields a fresh FriendsViewModel.
    return newInstance(repoProvider.get());
  }

  public static FriendsViewModel_Factory create(Provider<FriendsRepository> repoProvider) {
    return new FriendsViewModel_Factory(repoProvider);
  }

  /**
   * Builds the view model directly when the repository is already in hand.
   */
  public static FriendsViewModel newInstance(FriendsRepository repo) {
    return new FriendsViewModel(repo);
  }
}
