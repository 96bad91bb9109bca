package com.solrador.feature.account;

/**
 * Must equal the class's binary name; renaming the class breaks matching here.
 */
public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.AccountViewModel";
}
