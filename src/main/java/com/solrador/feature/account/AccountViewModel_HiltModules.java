/*
 * Registers AccountViewModel with Hilt's view model maps through two Dagger modules that share the
 * same class key. BindsModule exposes the injected instance as a ViewModel, and KeyModule marks
 * the class in the key set map with a true entry.
 */
package com.solrador.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, so this class only groups the two modules.
   */
  private AccountViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey records the key by class name, so building the map does not need the class
     * loaded.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
