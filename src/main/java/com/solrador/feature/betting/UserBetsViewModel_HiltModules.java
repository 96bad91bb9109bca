/*
 * Registers UserBetsViewModel with Hilt's ViewModel support through two Dagger modules.
 * BindsModule puts the injected instance into the ViewModel map under its class key. KeyModule
 * adds the same key to the matching key set with the value true.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserBetsViewModel_HiltModules {
  private UserBetsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(UserBetsViewModel.class)
    public abstract ViewModel binds(UserBetsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(UserBetsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
