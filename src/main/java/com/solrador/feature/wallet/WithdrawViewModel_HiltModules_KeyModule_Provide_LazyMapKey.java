/*
 * Keeps WithdrawViewModel's qualified name as the lazy class key for KeyModule's key set entry.
 */
package com.solrador.feature.wallet;

public final class WithdrawViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.wallet.WithdrawViewModel";

  static WithdrawViewModel keepFieldType;
}
