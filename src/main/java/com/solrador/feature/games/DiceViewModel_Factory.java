/*
 * Builds DiceViewModel for Dagger from a DiceRepository provider and a UserPreferences provider.
 * get resolves both providers on every call and passes them to newInstance, which calls the
 * constructor. create wraps the providers in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.repository.DiceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiceViewModel_Factory implements Factory<DiceViewModel> {
  private final Provider<DiceRepository> repoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public DiceViewModel_Factory(Provider<DiceRepository> repoProvider,
      Provider<UserPreferences> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DiceViewModel get() {
    // The repository is fetched before the preferences because Java evaluates arguments left to
    // right; a fresh ViewModel results every time.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static DiceViewModel_Factory create(Provider<DiceRepository> repoProvider,
      Provider<UserPreferences> prefsProvider) {
    return new DiceViewModel_Factory(repoProvider, prefsProvider);
  }

  public static DiceViewModel newInstance(DiceRepository repo, UserPreferences prefs) {
    return new DiceViewModel(repo, prefs);
  }
}
