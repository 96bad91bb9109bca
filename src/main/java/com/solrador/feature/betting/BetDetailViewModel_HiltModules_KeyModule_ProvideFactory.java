/*
 * Supplies the boxed result of KeyModule.provide, which is always true, as a Dagger factory.
 * create returns one shared instance, which the holder class builds lazily and thread-safely on
 * first use.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class BetDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from the static provide.
    return provide();
  }

  public static BetDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BetDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BetDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BetDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
