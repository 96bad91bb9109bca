/*
 * Registers MiniLeaderboardViewModel with Hilt's view model lookup through two Dagger modules
 * under one class key. BindsModule contributes the view model to the ViewModel map, and KeyModule
 * contributes the same key to the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MiniLeaderboardViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two modules.
   */
  private MiniLeaderboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(MiniLeaderboardViewModel.class)
    public abstract ViewModel binds(MiniLeaderboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MiniLeaderboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
