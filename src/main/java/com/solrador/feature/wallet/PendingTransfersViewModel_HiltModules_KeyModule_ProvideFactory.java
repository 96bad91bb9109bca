/*
 * Supplies PendingTransfersViewModel's key-set marker through the Factory interface by forwarding
 * to KeyModule.provide(); one shared instance is kept in a nested holder class.
 */
package com.solrador.feature.wallet;

import dagger.internal.Factory;

public final class PendingTransfersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PendingTransfersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first access, so every call returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PendingTransfersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PendingTransfersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PendingTransfersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
