/*
 * Adds DuelsViewModel to Hilt's ViewModel maps. KeyModule contributes true under its class key to
 * the HiltViewModelMap.KeySet map. BindsModule maps the same lazy key to the instance typed as
 * ViewModel.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DuelsViewModel_HiltModules {
  private DuelsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(DuelsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(DuelsViewModel.class)
    public abstract ViewModel binds(DuelsViewModel vm);
  }
}
