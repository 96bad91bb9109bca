/*
 * Registers the tournament view model with Hilt in two modules. BindsModule puts the injected
 * instance into the view model map under its class key. KeyModule stores true under the same key
 * in the key set map, so the two entries line up.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TournamentViewModel_HiltModules {
  private TournamentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The injected instance itself is returned as the ViewModel, with no wrapper.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(TournamentViewModel.class)
    public abstract ViewModel binds(TournamentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TournamentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
