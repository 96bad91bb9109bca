package com.solrador.feature.account;

/**
 * Must equal the class's binary name exactly; renaming breaks the match.
 */
public final class ReferralViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReferralViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.ReferralViewModel";
}
