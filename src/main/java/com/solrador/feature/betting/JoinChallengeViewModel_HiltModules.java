/*
 * Registers JoinChallengeViewModel with Hilt's view model lookup through two Dagger modules that
 * share one lazy class key. KeyModule puts true into the key-set map to mark the class as
 * injectable, and BindsModule maps the same key to the instance typed as ViewModel.
 */
package com.solrador.feature.betting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JoinChallengeViewModel_HiltModules {
  private JoinChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(JoinChallengeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger reads the binding from the annotations and the parameter.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(JoinChallengeViewModel.class)
    public abstract ViewModel binds(JoinChallengeViewModel vm);
  }
}
