/*
 * Serves KeyModule's constant true entry as a Dagger Factory<Boolean>, and create() always returns
 * one shared instance.
 */
package com.solrador.feature.auth;

import dagger.internal.Factory;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForgotPasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on first access from create(), so the single instance is
   * built lazily and safely across threads.
   */
  private static final class InstanceHolder {
    static final ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
