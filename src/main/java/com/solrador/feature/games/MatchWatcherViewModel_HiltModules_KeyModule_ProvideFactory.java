/*
 * Presents MatchWatcherViewModel's KeyModule.provide as a Dagger factory. One instance serves all
 * callers, and get boxes the constant true that provide returns.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class MatchWatcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MatchWatcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchWatcherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization of this holder creates INSTANCE once, on first use.
   */
  private static final class InstanceHolder {
    static final MatchWatcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchWatcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
