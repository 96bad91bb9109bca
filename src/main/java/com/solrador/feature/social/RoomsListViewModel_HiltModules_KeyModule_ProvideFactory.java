/*
 * Exposes the key module's constant true as a Dagger factory, shared as one lazily created
 * instance.
 */
package com.solrador.feature.social;

import dagger.internal.Factory;

public final class RoomsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoomsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoomsListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create() call, so the JVM builds the one instance once
   * and thread-safely.
   */
  private static final class InstanceHolder {
    static final RoomsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
