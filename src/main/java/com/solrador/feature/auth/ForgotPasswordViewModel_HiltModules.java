/*
 * Registers ForgotPasswordViewModel with Hilt's view-model multibindings through two Dagger
 * modules that use the same lazy class key. BindsModule puts the view-model binding itself into
 * the map, and KeyModule adds a true entry under that key to the key set.
 */
package com.solrador.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForgotPasswordViewModel_HiltModules {
  /**
   * Only a holder for the nested modules, so it can't be constructed.
   */
  private ForgotPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ForgotPasswordViewModel.class)
    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ForgotPasswordViewModel.class)
    public static boolean provide() {
      // Only the entry's presence matters; the key identifies the view model, and the boolean
      // carries no further meaning.
      return true;
    }
  }
}
