/*
 * Registers PendingTransfersViewModel with Hilt under its class key: BindsModule exposes the
 * instance as a ViewModel in the view-model map, and KeyModule adds the class to the key set
 * listing Hilt view models.
 */
package com.solrador.feature.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PendingTransfersViewModel_HiltModules {
  private PendingTransfersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The instance comes from the PendingTransfersViewModel binding that
     * PendingTransfersViewModel_Factory builds.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(PendingTransfersViewModel.class)
    public abstract ViewModel binds(PendingTransfersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(PendingTransfersViewModel.class)
    public static boolean provide() {
      // Only the key counts; true marks presence.
      return true;
    }
  }
}
