/*
 * Adapts the swipe key module's provide method to a Dagger Boolean factory. get boxes the true it
 * returns, and create shares one instance.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class SwipeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SwipeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SwipeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created once, when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final SwipeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SwipeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
