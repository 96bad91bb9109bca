/*
 * Registers BlogArticleViewModel with Hilt through two Dagger modules. BindsModule adds the
 * injected instance to the ViewModel map, and KeyModule adds a true value under the same class key
 * to the key set listing available view models.
 */
package com.solrador.feature.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlogArticleViewModel_HiltModules {
  private BlogArticleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(BlogArticleViewModel.class)
    public abstract ViewModel binds(BlogArticleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The class key is a string name resolved lazily, so the map can be built without loading the
     * class.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(BlogArticleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
