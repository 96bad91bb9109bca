package com.solrador.feature.account;

/**
 * Must match the class's exact binary name for the key to resolve.
 */
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.SettingsViewModel";
}
