/*
 * Exposes KeyModule.provide, which always returns true, as a boxed Dagger factory. create hands
 * out a single shared instance that the holder class makes on first use through lazy, thread-safe
 * class initialization; get and the static provide both end in KeyModule.provide.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class BettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
