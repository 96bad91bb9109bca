/*
 * Keeps WalletViewModel's qualified name as the lazy class key for its KeyModule key set entry.
 */
package com.solrador.feature.wallet;

public final class WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.wallet.WalletViewModel";

  static WalletViewModel keepFieldType;
}
