/*
 * Registers TransferViewModel with Hilt under its class key: BindsModule puts the instance, typed
 * as ViewModel, into the view-model map, and KeyModule adds the class to the key set of Hilt view
 * models.
 */
package com.solrador.feature.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransferViewModel_HiltModules {
  private TransferViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The instance comes from the TransferViewModel binding built by TransferViewModel_Factory.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(TransferViewModel.class)
    public abstract ViewModel binds(TransferViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TransferViewModel.class)
    public static boolean provide() {
      // Only the key counts; true marks presence.
      return true;
    }
  }
}
