/*
 * Registers BetDetailViewModel with Hilt's view model lookup through two Dagger modules that share
 * one lazy class key. KeyModule adds a true entry to the key-set map to mark the class as
 * injectable, and BindsModule puts the instance, typed as ViewModel, into the map of bindings
 * under that key.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BetDetailViewModel_HiltModules {
  private BetDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(BetDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger takes the binding from the annotations and the parameter type.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(BetDetailViewModel.class)
    public abstract ViewModel binds(BetDetailViewModel vm);
  }
}
