/*
 * Registers LivescoreViewModel with Hilt through two Dagger modules. BindsModule adds the injected
 * instance to the ViewModel map, and KeyModule adds a true value under the same class key to the
 * key set of available view models.
 */
package com.solrador.feature.livescore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LivescoreViewModel_HiltModules {
  private LivescoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(LivescoreViewModel.class)
    public abstract ViewModel binds(LivescoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the class name held as a string and resolved lazily, so building the map does not
     * load the class.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(LivescoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
