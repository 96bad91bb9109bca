/*
 * Enters PickemViewModel into Hilt's ViewModel maps under a lazy class key. BindsModule maps the
 * key to the injected instance typed as ViewModel. KeyModule adds the same key to the key-set map
 * with the value true, so Hilt treats the class as injectable.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PickemViewModel_HiltModules {
  private PickemViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        PickemViewModel.class
    )
    public abstract ViewModel binds(PickemViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        PickemViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
