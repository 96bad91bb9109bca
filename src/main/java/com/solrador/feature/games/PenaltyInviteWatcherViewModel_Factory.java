/*
 * Builds PenaltyInviteWatcherViewModel for Dagger from a PenaltyRepository provider and a
 * PenaltyRoomPresence provider. Each get call resolves the repository first and the presence
 * second, then newInstance passes both to the constructor in that order.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.PenaltyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PenaltyInviteWatcherViewModel_Factory implements Factory<PenaltyInviteWatcherViewModel> {
  private final Provider<PenaltyRepository> repoProvider;

  /**
   * PenaltyRoomViewModel_Factory takes the same provider type, and whether both view models get
   * one presence object depends on its binding.
   */
  private final Provider<PenaltyRoomPresence> presenceProvider;

  public PenaltyInviteWatcherViewModel_Factory(Provider<PenaltyRepository> repoProvider,
      Provider<PenaltyRoomPresence> presenceProvider) {
    this.repoProvider = repoProvider;
    this.presenceProvider = presenceProvider;
  }

  @Override
  public PenaltyInviteWatcherViewModel get() {
    return newInstance(repoProvider.get(), presenceProvider.get());
  }

  public static PenaltyInviteWatcherViewModel_Factory create(
      Provider<PenaltyRepository> repoProvider, Provider<PenaltyRoomPresence> presenceProvider) {
    return new PenaltyInviteWatcherViewModel_Factory(repoProvider, presenceProvider);
  }

  public static PenaltyInviteWatcherViewModel newInstance(PenaltyRepository repo,
      PenaltyRoomPresence presence) {
    return new PenaltyInviteWatcherViewModel(repo, presence);
  }
}
