/*
 * Holds AddFundsViewModel's full class name as the KeyModule map key; it must match the class.
 */
package com.solrador.feature.wallet;

public final class AddFundsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddFundsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.wallet.AddFundsViewModel";
}
