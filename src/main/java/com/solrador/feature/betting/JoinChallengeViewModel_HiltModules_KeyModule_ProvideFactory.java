/*
 * Wraps KeyModule.provide, which always returns true, as a boxed Dagger factory. create returns
 * one shared instance, built on first use through the holder class's lazy, thread-safe
 * initialization; get and the static provide both delegate to KeyModule.provide.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class JoinChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JoinChallengeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JoinChallengeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final JoinChallengeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinChallengeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
