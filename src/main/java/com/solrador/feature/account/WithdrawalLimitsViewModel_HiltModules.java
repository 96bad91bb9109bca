/*
 * Adds WithdrawalLimitsViewModel to Hilt's view model maps through two modules sharing its class
 * key. BindsModule binds the injected instance as a ViewModel in the HiltViewModelMap, and
 * KeyModule contributes a true flag for the same key to the key set map.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WithdrawalLimitsViewModel_HiltModules {
  private WithdrawalLimitsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(WithdrawalLimitsViewModel.class)
    public abstract ViewModel binds(WithdrawalLimitsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true, because only the key's presence in the set is used.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(WithdrawalLimitsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
