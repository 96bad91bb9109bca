/*
 * Supplies the key-set marker for LobbyViewModel through one shared factory whose get() boxes
 * KeyModule.provide().
 */
package com.solrador.feature.leagues;

import dagger.internal.Factory;

public final class LobbyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LobbyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LobbyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create() first touches this holder class, and class initialization
   * runs only once.
   */
  private static final class InstanceHolder {
    static final LobbyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LobbyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
