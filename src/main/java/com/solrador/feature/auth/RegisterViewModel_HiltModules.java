/*
 * Registers RegisterViewModel with Hilt through a pair of Dagger modules keyed by the same lazy
 * class key. One module binds the instance into the ViewModel map, and the other places a true
 * flag for that key into the key set.
 */
package com.solrador.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegisterViewModel_HiltModules {
  private RegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public static boolean provide() {
      // The flag is always true; the map entry's key is what registers the class.
      return true;
    }
  }
}
