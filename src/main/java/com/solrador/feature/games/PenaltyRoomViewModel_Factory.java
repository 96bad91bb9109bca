/*
 * Builds PenaltyRoomViewModel for Dagger from five providers: penalty repository, user
 * preferences, leagues repository, room presence and saved state. The constructor and create only
 * store the providers, and nothing is resolved until get. Get asks each provider once and forwards
 * the results to newInstance, which calls the view model constructor.
 */
package com.solrador.feature.games;

import androidx.lifecycle.SavedStateHandle;

import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.repository.LeaguesRepository;
import com.solrador.domain.repository.PenaltyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PenaltyRoomViewModel_Factory implements Factory<PenaltyRoomViewModel> {
  private final Provider<PenaltyRepository> repoProvider;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<LeaguesRepository> leaguesRepoProvider;

  /**
   * PenaltyInviteWatcherViewModel_Factory uses the same provider type, and any sharing of one
   * presence object comes from its binding, not from this factory.
   */
  private final Provider<PenaltyRoomPresence> presenceProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  public PenaltyRoomViewModel_Factory(Provider<PenaltyRepository> repoProvider,
      Provider<UserPreferences> prefsProvider, Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<PenaltyRoomPresence> presenceProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
    this.leaguesRepoProvider = leaguesRepoProvider;
    this.presenceProvider = presenceProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public PenaltyRoomViewModel get() {
    // Arguments are evaluated left to right, so providers are queried in constructor order, ending
    // with the SavedStateHandle.
    return newInstance(repoProvider.get(), prefsProvider.get(), leaguesRepoProvider.get(), presenceProvider.get(), savedStateProvider.get());
  }

  public static PenaltyRoomViewModel_Factory create(Provider<PenaltyRepository> repoProvider,
      Provider<UserPreferences> prefsProvider, Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<PenaltyRoomPresence> presenceProvider, Provider<SavedStateHandle> savedStateProvider) {
    return new PenaltyRoomViewModel_Factory(repoProvider, prefsProvider, leaguesRepoProvider, presenceProvider, savedStateProvider);
  }

  /**
   * All five parameter types differ, so passing them in the wrong order fails to compile rather
   * than binding the wrong value.
   */
  public static PenaltyRoomViewModel newInstance(PenaltyRepository repo, UserPreferences prefs,
      LeaguesRepository leaguesRepo, PenaltyRoomPresence presence, SavedStateHandle savedState) {
    return new PenaltyRoomViewModel(repo, prefs, leaguesRepo, presence, savedState);
  }
}
