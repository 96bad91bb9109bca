/*
 * Registers BettingViewModel with Hilt's view model lookup through two Dagger modules keyed by the
 * same lazy class key. KeyModule contributes true to the key-set map, marking the class as
 * injectable, and BindsModule maps that key to the instance viewed as a ViewModel.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BettingViewModel_HiltModules {
  private BettingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(BettingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Dagger uses the parameter type and annotations to make the binding.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(BettingViewModel.class)
    public abstract ViewModel binds(BettingViewModel vm);
  }
}
