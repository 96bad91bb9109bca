/*
 * Dagger factory for the key-set entry: get boxes the boolean from KeyModule.provide, and create
 * returns one shared instance because the factory holds no state.
 */
package com.solrador.feature.livescore;

import dagger.internal.Factory;

public final class LivescoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LivescoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LivescoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's class initialisation creates the instance the first time create reads it.
   */
  private static final class InstanceHolder {
    static final LivescoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LivescoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
