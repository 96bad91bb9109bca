/*
 * Supplies the NotificationPrefsViewModel key set flag as a Dagger factory. create returns a
 * single shared instance, while get and the static provide both delegate to KeyModule.provide,
 * with get boxing the result.
 */
package com.solrador.feature.account;

import dagger.internal.Factory;

public final class NotificationPrefsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationPrefsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationPrefsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final NotificationPrefsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationPrefsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
