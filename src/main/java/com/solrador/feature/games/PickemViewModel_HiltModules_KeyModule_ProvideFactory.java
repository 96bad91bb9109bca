/*
 * Serves PickemViewModel's key-set value to Dagger: get() and provide() both delegate to
 * KeyModule.provide(), which returns true. create() returns the single instance held in a holder
 * class initialised on first use.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PickemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PickemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PickemViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PickemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PickemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
