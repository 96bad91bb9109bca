/*
 * Registers MatchCenterViewModel with Hilt through two Dagger modules. BindsModule puts the
 * injected instance into the ViewModel map, and KeyModule puts a true value under the matching
 * class key into the key set of available view models.
 */
package com.solrador.feature.livescore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchCenterViewModel_HiltModules {
  private MatchCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(MatchCenterViewModel.class)
    public abstract ViewModel binds(MatchCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Keys are class names kept as strings and resolved lazily, so the class need not load when
     * the map is built.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MatchCenterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
