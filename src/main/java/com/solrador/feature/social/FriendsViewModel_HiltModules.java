/*
 * Registers FriendsViewModel for Hilt. The abstract module binds the instance into the class-keyed
 * view model map. The other module records the same class key in the key set.
 */
package com.solrador.feature.social;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendsViewModel_HiltModules {
  private FriendsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(FriendsViewModel.class)
    public abstract ViewModel binds(FriendsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean is constant and carries no information; the entry's class key is what the key
     * set records.
     */
    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(FriendsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
