/*
 * Exposes the prediction key module's static provide method as a Dagger factory of Boolean, and
 * create always returns one shared instance.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PredictionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PredictionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PredictionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the instance is built once, on the first call to create.
   */
  private static final class InstanceHolder {
    static final PredictionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PredictionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
