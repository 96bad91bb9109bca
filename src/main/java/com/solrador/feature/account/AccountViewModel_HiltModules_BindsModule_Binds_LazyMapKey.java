package com.solrador.feature.account;

/**
 * This string must match the class's current binary name, or lookup misses.
 */
public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.AccountViewModel";
}
