/*
 * Registers MenuHubViewModel with Hilt's view model machinery through two modules. BindsModule
 * maps the class key to the view model binding, and KeyModule puts the same key into the key set
 * with a true value.
 */
package com.solrador.app.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MenuHubViewModel_HiltModules {
  private MenuHubViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(MenuHubViewModel.class)
    public abstract ViewModel binds(MenuHubViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MenuHubViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
