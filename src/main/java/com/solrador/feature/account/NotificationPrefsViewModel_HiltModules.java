/*
 * Registers NotificationPrefsViewModel with Hilt's view model maps using two modules keyed by its
 * class. BindsModule binds the injected instance into the HiltViewModelMap as a ViewModel, while
 * KeyModule adds a true entry for the same key to the key set map.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationPrefsViewModel_HiltModules {
  private NotificationPrefsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds returns the argument itself, typed as ViewModel, so this method has no body.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(NotificationPrefsViewModel.class)
    public abstract ViewModel binds(NotificationPrefsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant true; the key set only records which classes are present.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(NotificationPrefsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
