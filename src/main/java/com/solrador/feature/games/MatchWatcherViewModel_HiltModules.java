/*
 * Registers MatchWatcherViewModel with Hilt's view model lookup through two Dagger modules that
 * use one class key. BindsModule supplies the view model as a ViewModel map entry, and KeyModule
 * adds that key to the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchWatcherViewModel_HiltModules {
  private MatchWatcherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(MatchWatcherViewModel.class)
    public abstract ViewModel binds(MatchWatcherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so the entry carries information only through its key.
     */
    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MatchWatcherViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
