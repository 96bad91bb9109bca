/*
 * Registers LeaguesBrowseViewModel in Hilt's view model maps under a lazy class key. BindsModule
 * binds the instance into the ViewModel map, and KeyModule adds an entry for the same key to the
 * key set.
 */
package com.solrador.feature.leagues;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LeaguesBrowseViewModel_HiltModules {
  private LeaguesBrowseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the injected LeaguesBrowseViewModel, typed as ViewModel, under its class-name
     * key.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(LeaguesBrowseViewModel.class)
    public abstract ViewModel binds(LeaguesBrowseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant marker; the key set only records that the class is present.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(LeaguesBrowseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
