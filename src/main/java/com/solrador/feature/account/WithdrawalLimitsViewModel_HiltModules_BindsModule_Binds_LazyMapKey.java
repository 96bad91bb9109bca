package com.solrador.feature.account;

/**
 * The string must match the class's binary name, or lookup fails.
 */
public final class WithdrawalLimitsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WithdrawalLimitsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.WithdrawalLimitsViewModel";
}
