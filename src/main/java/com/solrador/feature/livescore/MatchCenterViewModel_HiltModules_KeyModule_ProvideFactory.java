/*
 * Dagger factory for the key-set entry: get boxes the boolean returned by KeyModule.provide, and
 * create hands back one shared instance because nothing here holds state.
 */
package com.solrador.feature.livescore;

import dagger.internal.Factory;

public final class MatchCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MatchCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchCenterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder creates the instance on the first create call.
   */
  private static final class InstanceHolder {
    static final MatchCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
