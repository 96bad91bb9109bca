/*
 * Builds DiceInviteWatcherViewModel for Dagger from a DiceRepository provider and a
 * DiceRoomPresence provider. get resolves both on each call and passes them to newInstance, which
 * calls the constructor. Whether this ViewModel shares a presence object with DiceRoomViewModel
 * depends on what the presence provider returns, not on this code.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.DiceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiceInviteWatcherViewModel_Factory implements Factory<DiceInviteWatcherViewModel> {
  private final Provider<DiceRepository> repoProvider;

  private final Provider<DiceRoomPresence> presenceProvider;

  public DiceInviteWatcherViewModel_Factory(Provider<DiceRepository> repoProvider,
      Provider<DiceRoomPresence> presenceProvider) {
    this.repoProvider = repoProvider;
    this.presenceProvider = presenceProvider;
  }

  @Override
  public DiceInviteWatcherViewModel get() {
    // Arguments are evaluated left to right, so the repository is obtained before the presence on
    // each call.
    return newInstance(repoProvider.get(), presenceProvider.get());
  }

  public static DiceInviteWatcherViewModel_Factory create(Provider<DiceRepository> repoProvider,
      Provider<DiceRoomPresence> presenceProvider) {
    return new DiceInviteWatcherViewModel_Factory(repoProvider, presenceProvider);
  }

  public static DiceInviteWatcherViewModel newInstance(DiceRepository repo,
      DiceRoomPresence presence) {
    return new DiceInviteWatcherViewModel(repo, presence);
  }
}
