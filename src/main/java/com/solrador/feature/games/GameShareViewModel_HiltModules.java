/*
 * Registers GameShareViewModel with Hilt's view model lookup through two Dagger modules under one
 * class key. BindsModule maps that key to the view model's binding as a ViewModel, and KeyModule
 * adds the same key to the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GameShareViewModel_HiltModules {
  private GameShareViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(GameShareViewModel.class)
    public abstract ViewModel binds(GameShareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(GameShareViewModel.class)
    public static boolean provide() {
      // The value is a constant, so the entry carries information only through its key.
      return true;
    }
  }
}
