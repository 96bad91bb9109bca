package com.solrador.feature.account;

/**
 * The string must equal the class's binary name, or the key misses.
 */
public final class KycViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static KycViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.KycViewModel";
}
