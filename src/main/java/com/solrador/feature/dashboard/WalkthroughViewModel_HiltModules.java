/*
 * Registers the dashboard WalkthroughViewModel with Hilt's ViewModel support through two Dagger
 * modules. BindsModule maps the injected instance under its class key. KeyModule adds the same key
 * to the key set with the value true.
 */
package com.solrador.feature.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalkthroughViewModel_HiltModules {
  private WalkthroughViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(WalkthroughViewModel.class)
    public abstract ViewModel binds(WalkthroughViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(WalkthroughViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
