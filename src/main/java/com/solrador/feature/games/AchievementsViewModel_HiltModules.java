/*
 * Registers AchievementsViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * KeyModule adds the class key to the HiltViewModelMap.KeySet map with a constant true.
 * BindsModule maps the same lazy class key to the ViewModel itself, typed as ViewModel.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AchievementsViewModel_HiltModules {
  private AchievementsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AchievementsViewModel.class)
    public static boolean provide() {
      // Only the key of this entry varies between ViewModels; the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AchievementsViewModel.class)
    public abstract ViewModel binds(AchievementsViewModel vm);
  }
}
