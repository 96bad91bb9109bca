/*
 * Registers BlogViewModel with Hilt through two Dagger modules. BindsModule places the injected
 * instance in the ViewModel map, and KeyModule places a true value under the same class key in the
 * key set of available view models.
 */
package com.solrador.feature.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlogViewModel_HiltModules {
  private BlogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(BlogViewModel.class)
    public abstract ViewModel binds(BlogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The string class key is resolved lazily, so building the map does not load the class.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(BlogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
