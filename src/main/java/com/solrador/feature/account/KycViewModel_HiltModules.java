/*
 * Registers KycViewModel for Hilt view model injection under its class key. BindsModule maps the
 * injected instance to ViewModel, and KeyModule records a true flag for the same key in the key
 * set.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KycViewModel_HiltModules {
  private KycViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    public abstract ViewModel binds(KycViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true; this entry only marks the key as present.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
