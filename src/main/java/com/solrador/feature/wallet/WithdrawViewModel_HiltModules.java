/*
 * Registers WithdrawViewModel with Hilt's view model map through two Dagger modules. BindsModule
 * maps the class key to the injected instance, typed as a ViewModel. KeyModule adds the same class
 * key to the key set with the value true.
 */
package com.solrador.feature.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WithdrawViewModel_HiltModules {
  private WithdrawViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(WithdrawViewModel.class)
    public abstract ViewModel binds(WithdrawViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(WithdrawViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
