/*
 * Exposes KeyModule.provide as one shared Dagger factory: create returns the holder's single
 * instance, and get boxes the constant true that provide returns.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class GameShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameShareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameShareViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create call, so INSTANCE is built exactly once.
   */
  private static final class InstanceHolder {
    static final GameShareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameShareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
