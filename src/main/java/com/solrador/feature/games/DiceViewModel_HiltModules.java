/*
 * Adds DiceViewModel to Hilt's ViewModel maps. KeyModule puts true under its class key in the
 * HiltViewModelMap.KeySet map. BindsModule binds the instance as a ViewModel under that same lazy
 * key.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiceViewModel_HiltModules {
  private DiceViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(DiceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(DiceViewModel.class)
    public abstract ViewModel binds(DiceViewModel vm);
  }
}
