/*
 * Builds PingPongInviteWatcherViewModel for Dagger from two stored providers, one for
 * PingPongRepository and one for PingPongRoomPresence. get() draws a value from each provider and
 * passes them to newInstance, which calls the constructor. create() only wraps the providers in a
 * new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.PingPongRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PingPongInviteWatcherViewModel_Factory implements Factory<PingPongInviteWatcherViewModel> {
  private final Provider<PingPongRepository> repoProvider;

  private final Provider<PingPongRoomPresence> presenceProvider;

  public PingPongInviteWatcherViewModel_Factory(Provider<PingPongRepository> repoProvider,
      Provider<PingPongRoomPresence> presenceProvider) {
    this.repoProvider = repoProvider;
    this.presenceProvider = presenceProvider;
  }

  @Override
  public PingPongInviteWatcherViewModel get() {
    // Arguments follow constructor order: repository first, then presence.
    return newInstance(repoProvider.get(), presenceProvider.get());
  }

  public static PingPongInviteWatcherViewModel_Factory create(
      Provider<PingPongRepository> repoProvider, Provider<PingPongRoomPresence> presenceProvider) {
    return new PingPongInviteWatcherViewModel_Factory(repoProvider, presenceProvider);
  }

  public static PingPongInviteWatcherViewModel newInstance(PingPongRepository repo,
      PingPongRoomPresence presence) {
    return new PingPongInviteWatcherViewModel(repo, presence);
  }
}
