/*
 * Exposes KeyModule's constant true as a shared Factory<Boolean>. create returns the holder's
 * instance, and get boxes what provide forwards from the module.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class DuelsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DuelsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DuelsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building INSTANCE until create first runs.
   */
  private static final class InstanceHolder {
    static final DuelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DuelsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
