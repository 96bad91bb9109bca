/*
 * Registers the quiz view model with Hilt through two modules. BindsModule puts the injected
 * instance into the view model map under its class key. KeyModule adds a true entry under that
 * same key to the key set map.
 */
package com.solrador.feature.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuizViewModel_HiltModules {
  private QuizViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds passes the constructed view model through unchanged as a ViewModel.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(QuizViewModel.class)
    public abstract ViewModel binds(QuizViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(QuizViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
