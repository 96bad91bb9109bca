/*
 * Registers FanbetTvArticleViewModel with Hilt through two Dagger modules. BindsModule contributes
 * the injected instance to the ViewModel map, and KeyModule contributes a true value under the
 * same class key to the key set of available view models.
 */
package com.solrador.feature.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FanbetTvArticleViewModel_HiltModules {
  private FanbetTvArticleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(FanbetTvArticleViewModel.class)
    public abstract ViewModel binds(FanbetTvArticleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is a class name held as a string and resolved lazily, so the class is not loaded to
     * build the map.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(FanbetTvArticleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
