/*
 * Presents KeyModule.provide, which always returns true, as a boxed Dagger factory. create returns
 * a single shared instance, which the holder class creates on first use through lazy, thread-safe
 * class initialization; get and the static provide both delegate to KeyModule.provide.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class OpenChallengesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpenChallengesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpenChallengesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OpenChallengesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenChallengesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
