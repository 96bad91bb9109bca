/*
 * Registers PenaltyRoomViewModel in Hilt's ViewModel maps under a lazy class key. BindsModule maps
 * that key to the injected instance typed as ViewModel. KeyModule puts the same key into the
 * key-set map with the value true, so Hilt can tell this class is injectable.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PenaltyRoomViewModel_HiltModules {
  private PenaltyRoomViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        PenaltyRoomViewModel.class
    )
    public abstract ViewModel binds(PenaltyRoomViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        PenaltyRoomViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
