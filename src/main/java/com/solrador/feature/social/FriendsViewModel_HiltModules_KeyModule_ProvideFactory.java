/*
 * Exposes the key module's constant true as a Dagger factory, shared as one lazily created
 * instance.
 */
package com.solrador.feature.social;

import dagger.internal.Factory;

public final class FriendsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FriendsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialized on the first create() call, so the JVM builds the single
   * instance once, thread-safely, without explicit locking.
   */
  private static final class InstanceHolder {
    static final FriendsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
