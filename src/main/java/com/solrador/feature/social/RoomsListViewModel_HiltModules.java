/*
 * Registers RoomsListViewModel for Hilt. The abstract module binds the instance into the
 * class-keyed view model map. The other module adds that class to the key set with a constant true
 * value.
 */
package com.solrador.feature.social;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoomsListViewModel_HiltModules {
  private RoomsListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(RoomsListViewModel.class)
    public abstract ViewModel binds(RoomsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true carries no information; Hilt's key set is built from the class key on this
     * entry.
     */
    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(RoomsListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
