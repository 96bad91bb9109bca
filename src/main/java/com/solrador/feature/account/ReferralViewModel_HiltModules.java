/*
 * Adds ReferralViewModel to Hilt's view model maps using two modules keyed by its class.
 * BindsModule exposes the injected instance as a ViewModel, and KeyModule records a true flag for
 * the same key in the key set map.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReferralViewModel_HiltModules {
  private ReferralViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public abstract ViewModel binds(ReferralViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is always true; only the key entry matters.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
