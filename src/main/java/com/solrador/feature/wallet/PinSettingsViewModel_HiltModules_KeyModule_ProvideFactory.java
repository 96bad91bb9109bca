/*
 * Supplies PinSettingsViewModel's key-set marker as a Factory by forwarding to
 * KeyModule.provide(); one shared instance lives in a nested holder class.
 */
package com.solrador.feature.wallet;

import dagger.internal.Factory;

public final class PinSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized once, on first access, so every call returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PinSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
