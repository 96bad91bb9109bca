/*
 * Wraps GridViewModel's KeyModule.provide as a stateless Dagger factory shared through one
 * instance, and get returns provide's constant true as a Boolean.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class GridViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the same instance, since the factory holds no state.
   */
  public static GridViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GridViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GridViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GridViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
