/*
 * Dagger factory that creates RoomChatViewModel from a community repository supplied by a
 * provider.
 */
package com.solrador.feature.social;

import com.solrador.domain.repository.CommunityRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomChatViewModel_Factory implements Factory<RoomChatViewModel> {
  private final Provider<CommunityRepository> repoProvider;

  public RoomChatViewModel_Factory(Provider<CommunityRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RoomChatViewModel get() {
    // The provider is queried per call, so each get() builds a separate RoomChatViewModel.
    return newInstance(repoProvider.get());
  }

  public static RoomChatViewModel_Factory create(Provider<CommunityRepository> repoProvider) {
    return new RoomChatViewModel_Factory(repoProvider);
  }

  /**
   * Builds the view model directly, bypassing the provider, when the repository is available.
   */
  public static RoomChatViewModel newInstance(CommunityRepository repo) {
    return new RoomChatViewModel(repo);
  }
}
