package com.solrador.feature.account;

/**
 * Must stay identical to the class's binary name for lookups to match.
 */
public final class WithdrawalLimitsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WithdrawalLimitsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.WithdrawalLimitsViewModel";
}
