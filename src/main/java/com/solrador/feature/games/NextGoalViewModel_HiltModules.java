/*
 * Registers NextGoalViewModel with Hilt's view model lookup. BindsModule places it in the
 * ViewModel map under its class key, and KeyModule places the same key in the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NextGoalViewModel_HiltModules {
  private NextGoalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(NextGoalViewModel.class)
    public abstract ViewModel binds(NextGoalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(NextGoalViewModel.class)
    public static boolean provide() {
      // The value is a constant, so the entry matters only for its key.
      return true;
    }
  }
}
