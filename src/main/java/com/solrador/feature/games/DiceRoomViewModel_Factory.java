/*
 * Builds DiceRoomViewModel for Dagger from five providers: a dice repository, user preferences, a
 * leagues repository, a DiceRoomPresence and a SavedStateHandle. The constructor only stores the
 * providers. get resolves all five on each call and forwards them, in declaration order, to
 * newInstance, which invokes the constructor. create is the static entry point that wraps the same
 * providers.
 */
package com.solrador.feature.games;

import androidx.lifecycle.SavedStateHandle;

import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.repository.DiceRepository;
import com.solrador.domain.repository.LeaguesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiceRoomViewModel_Factory implements Factory<DiceRoomViewModel> {
  private final Provider<DiceRepository> repoProvider;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<LeaguesRepository> leaguesRepoProvider;

  private final Provider<DiceRoomPresence> presenceProvider;

  /**
   * The saved-state handle is resolved per get call like the other dependencies, so each new
   * ViewModel receives whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public DiceRoomViewModel_Factory(Provider<DiceRepository> repoProvider,
      Provider<UserPreferences> prefsProvider, Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<DiceRoomPresence> presenceProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
    this.leaguesRepoProvider = leaguesRepoProvider;
    this.presenceProvider = presenceProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public DiceRoomViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in field order; if one
    // throws, the later providers are never asked and no ViewModel is built.
    return newInstance(repoProvider.get(), prefsProvider.get(), leaguesRepoProvider.get(), presenceProvider.get(), savedStateProvider.get());
  }

  public static DiceRoomViewModel_Factory create(Provider<DiceRepository> repoProvider,
      Provider<UserPreferences> prefsProvider, Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<DiceRoomPresence> presenceProvider, Provider<SavedStateHandle> savedStateProvider) {
    return new DiceRoomViewModel_Factory(repoProvider, prefsProvider, leaguesRepoProvider, presenceProvider, savedStateProvider);
  }

  /**
   * All five parameter types differ, so any mismatch with the constructor's parameter order fails
   * to compile instead of wiring the wrong dependency.
   */
  public static DiceRoomViewModel newInstance(DiceRepository repo, UserPreferences prefs,
      LeaguesRepository leaguesRepo, DiceRoomPresence presence, SavedStateHandle savedState) {
    return new DiceRoomViewModel(repo, prefs, leaguesRepo, presence, savedState);
  }
}
