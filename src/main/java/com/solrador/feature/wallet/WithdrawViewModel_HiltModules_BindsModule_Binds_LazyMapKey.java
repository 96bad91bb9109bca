/*
 * Keeps WithdrawViewModel's qualified name as the lazy class key for BindsModule's map entry.
 */
package com.solrador.feature.wallet;

public final class WithdrawViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.wallet.WithdrawViewModel";

  static WithdrawViewModel keepFieldType;
}
