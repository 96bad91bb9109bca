/*
 * Builds PingPongRoomViewModel for Dagger from three stored providers: the ping-pong repository,
 * the room presence object and the SavedStateHandle. get() pulls one value from each provider and
 * hands them to newInstance, which calls the constructor. create() just wraps the providers in a
 * new factory.
 */
package com.solrador.feature.games;

import androidx.lifecycle.SavedStateHandle;

import com.solrador.domain.repository.PingPongRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PingPongRoomViewModel_Factory implements Factory<PingPongRoomViewModel> {
  private final Provider<PingPongRepository> repoProvider;

  private final Provider<PingPongRoomPresence> presenceProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  public PingPongRoomViewModel_Factory(Provider<PingPongRepository> repoProvider,
      Provider<PingPongRoomPresence> presenceProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.presenceProvider = presenceProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public PingPongRoomViewModel get() {
    // Values are fetched in constructor order: repository, presence, then saved state. A change to
    // the constructor's parameters needs the matching change here and in newInstance.
    return newInstance(repoProvider.get(), presenceProvider.get(), savedStateProvider.get());
  }

  public static PingPongRoomViewModel_Factory create(Provider<PingPongRepository> repoProvider,
      Provider<PingPongRoomPresence> presenceProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new PingPongRoomViewModel_Factory(repoProvider, presenceProvider, savedStateProvider);
  }

  public static PingPongRoomViewModel newInstance(PingPongRepository repo,
      PingPongRoomPresence presence, SavedStateHandle savedState) {
    return new PingPongRoomViewModel(repo, presence, savedState);
  }
}
