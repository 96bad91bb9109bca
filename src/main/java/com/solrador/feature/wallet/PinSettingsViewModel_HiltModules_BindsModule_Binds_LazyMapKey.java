/*
 * Holds PinSettingsViewModel's full class name as the BindsModule map key; it must match the
 * class.
 */
package com.solrador.feature.wallet;

public final class PinSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PinSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.wallet.PinSettingsViewModel";
}
