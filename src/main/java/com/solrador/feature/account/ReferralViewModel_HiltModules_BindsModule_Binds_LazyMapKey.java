package com.solrador.feature.account;

/**
 * The string must match the class's binary name, or the lookup misses.
 */
public final class ReferralViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReferralViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.ReferralViewModel";
}
