/*
 * Registers LeaderboardViewModel in Hilt's view model maps under a lazy class key. BindsModule
 * puts the injected instance into the ViewModel map, and KeyModule adds an entry for the same key
 * to the key set.
 */
package com.solrador.feature.leagues;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LeaderboardViewModel_HiltModules {
  private LeaderboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the injected LeaderboardViewModel, typed as ViewModel, to the HiltViewModelMap
     * map under the class-name key.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(LeaderboardViewModel.class)
    public abstract ViewModel binds(LeaderboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant marker; only the key's presence in the key set carries meaning.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(LeaderboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
