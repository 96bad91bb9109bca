/*
 * Registers OpenChallengesViewModel with Hilt's view model lookup through two Dagger modules that
 * share one lazy class key. KeyModule contributes true to the key-set map to mark the class as
 * injectable, and BindsModule maps that key to the instance typed as ViewModel.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OpenChallengesViewModel_HiltModules {
  private OpenChallengesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(OpenChallengesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger takes the binding from the annotations and the parameter type.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(OpenChallengesViewModel.class)
    public abstract ViewModel binds(OpenChallengesViewModel vm);
  }
}
