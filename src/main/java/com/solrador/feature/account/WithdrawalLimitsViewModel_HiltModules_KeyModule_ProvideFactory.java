/*
 * Supplies the WithdrawalLimitsViewModel key set flag as a Dagger factory. create returns one
 * shared instance, while get and the static provide both delegate to KeyModule.provide, with get
 * boxing the result.
 */
package com.solrador.feature.account;

import dagger.internal.Factory;

public final class WithdrawalLimitsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WithdrawalLimitsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WithdrawalLimitsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built once, on the first create call.
   */
  private static final class InstanceHolder {
    static final WithdrawalLimitsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WithdrawalLimitsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
