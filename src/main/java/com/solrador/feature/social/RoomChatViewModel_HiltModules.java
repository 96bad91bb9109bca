/*
 * Registers RoomChatViewModel for Hilt. The abstract module binds the instance into the
 * class-keyed view model map. The other module records the same class in the key set.
 */
package com.solrador.feature.social;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoomChatViewModel_HiltModules {
  private RoomChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(RoomChatViewModel.class)
    public abstract ViewModel binds(RoomChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value never varies; only the class key attached to this entry matters for the
     * key set.
     */
    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(RoomChatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
