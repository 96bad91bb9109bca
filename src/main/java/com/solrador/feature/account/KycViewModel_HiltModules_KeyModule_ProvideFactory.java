/*
 * Exposes KycViewModel's key set flag as a Dagger factory. create always hands back the same
 * instance, and get boxes the true value from KeyModule.provide.
 */
package com.solrador.feature.account;

import dagger.internal.Factory;

public final class KycViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KycViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KycViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created when create first loads this class.
   */
  private static final class InstanceHolder {
    static final KycViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KycViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
