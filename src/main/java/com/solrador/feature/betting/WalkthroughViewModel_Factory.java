/*
 * Builds WalkthroughViewModel for Dagger from a UserPreferences provider. get asks the provider on
 * each call and passes the result to newInstance, which invokes the constructor. create is the
 * static way to build the factory around a provider.
 */
package com.solrador.feature.betting;

import com.solrador.core.datastore.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalkthroughViewModel_Factory implements Factory<WalkthroughViewModel> {
  private final Provider<UserPreferences> userPrefsProvider;

  public WalkthroughViewModel_Factory(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public WalkthroughViewModel get() {
    return newInstance(userPrefsProvider.get());
  }

  public static WalkthroughViewModel_Factory create(Provider<UserPreferences> userPrefsProvider) {
    return new WalkthroughViewModel_Factory(userPrefsProvider);
  }

  public static WalkthroughViewModel newInstance(UserPreferences userPrefs) {
    return new WalkthroughViewModel(userPrefs);
  }
}
