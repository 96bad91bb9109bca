/*
 * Adds AgentViewModel to Hilt's view model maps. BindsModule binds the injected instance as a
 * ViewModel under its class key, and KeyModule puts true under the same key in the key set map.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AgentViewModel_HiltModules {
  private AgentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AgentViewModel.class)
    public abstract ViewModel binds(AgentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, because only the presence of the entry in the key set matters.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AgentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
