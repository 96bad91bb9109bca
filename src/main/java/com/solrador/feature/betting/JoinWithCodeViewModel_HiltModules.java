/*
 * Registers JoinWithCodeViewModel with Hilt's view model lookup through two Dagger modules keyed
 * by the same lazy class key. KeyModule adds true to the key-set map to mark the class as
 * injectable, and BindsModule binds the instance, typed as ViewModel, under that key.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JoinWithCodeViewModel_HiltModules {
  private JoinWithCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(JoinWithCodeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract and bodiless: Dagger builds the binding from the annotations and the parameter
     * type.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(JoinWithCodeViewModel.class)
    public abstract ViewModel binds(JoinWithCodeViewModel vm);
  }
}
