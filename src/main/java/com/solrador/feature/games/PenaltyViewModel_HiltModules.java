/*
 * Adds PenaltyViewModel to Hilt's ViewModel maps under a lazy class key. BindsModule maps the key
 * to the injected instance as a ViewModel. KeyModule enters the same key into the key-set map with
 * the value true, marking the class as Hilt-injectable.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PenaltyViewModel_HiltModules {
  private PenaltyViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        PenaltyViewModel.class
    )
    public abstract ViewModel binds(PenaltyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        PenaltyViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
