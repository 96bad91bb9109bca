/*
 * Adds CreateTournamentViewModel to Hilt's ViewModel maps. KeyModule contributes a constant true
 * under the class key to the HiltViewModelMap.KeySet map. BindsModule binds the ViewModel as a
 * ViewModel under that same lazy class key.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateTournamentViewModel_HiltModules {
  private CreateTournamentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CreateTournamentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The private constructor stops the abstract module from being subclassed or instantiated
     * outside this class.
     */
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CreateTournamentViewModel.class)
    public abstract ViewModel binds(CreateTournamentViewModel vm);
  }
}
