/*
 * Registers PingPongInviteWatcherViewModel in Hilt's ViewModel maps under a lazy class key.
 * BindsModule maps that key to the injected instance typed as ViewModel. KeyModule puts the same
 * key into the key-set map with the value true, so Hilt can tell the class is injectable.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PingPongInviteWatcherViewModel_HiltModules {
  private PingPongInviteWatcherViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        PingPongInviteWatcherViewModel.class
    )
    public abstract ViewModel binds(PingPongInviteWatcherViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        PingPongInviteWatcherViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
