package com.solrador.feature.account;

/**
 * Keep this string equal to the class's binary name after renames.
 */
public final class KycViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static KycViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.KycViewModel";
}
