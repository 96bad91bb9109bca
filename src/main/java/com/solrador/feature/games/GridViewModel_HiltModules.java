/*
 * Makes GridViewModel visible to Hilt's view model lookup. BindsModule enters it into the
 * ViewModel map under its class key, and KeyModule enters the same key into the key-set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GridViewModel_HiltModules {
  private GridViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A Binds method needs no body, because the entry reuses GridViewModel's own binding.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(GridViewModel.class)
    public abstract ViewModel binds(GridViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(GridViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
