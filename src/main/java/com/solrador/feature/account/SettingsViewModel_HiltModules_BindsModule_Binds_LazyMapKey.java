package com.solrador.feature.account;

/**
 * The string must stay equal to the class's binary name.
 */
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.SettingsViewModel";
}
