/*
 * Registers PenaltyInviteWatcherViewModel with Hilt's view model lookup through two Dagger modules
 * that share one class key. BindsModule adds the view model to the ViewModel map, and KeyModule
 * adds the same key to the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PenaltyInviteWatcherViewModel_HiltModules {
  private PenaltyInviteWatcherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(PenaltyInviteWatcherViewModel.class)
    public abstract ViewModel binds(PenaltyInviteWatcherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(PenaltyInviteWatcherViewModel.class)
    public static boolean provide() {
      // The value is a constant, so the entry contributes only its key.
      return true;
    }
  }
}
