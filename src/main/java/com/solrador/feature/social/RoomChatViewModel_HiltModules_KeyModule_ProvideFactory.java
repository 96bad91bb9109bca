/*
 * Exposes the key module's constant true as a Dagger factory, shared as one lazily created
 * instance.
 */
package com.solrador.feature.social;

import dagger.internal.Factory;

public final class RoomChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoomChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoomChatViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on first access through create(), so the JVM creates the single instance once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final RoomChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
