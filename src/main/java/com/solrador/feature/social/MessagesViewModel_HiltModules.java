/*
 * Registers MessagesViewModel for Hilt. The abstract module binds the instance into the
 * class-keyed view model map. The other module adds the class to the key set with a constant true.
 */
package com.solrador.feature.social;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessagesViewModel_HiltModules {
  private MessagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract method is enough: Dagger uses the injected instance itself as the map value.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(MessagesViewModel.class)
    public abstract ViewModel binds(MessagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MessagesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
