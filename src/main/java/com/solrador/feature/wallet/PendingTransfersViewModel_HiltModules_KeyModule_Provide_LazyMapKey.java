/*
 * Holds PendingTransfersViewModel's full class name as the KeyModule map key; the string must
 * match the class.
 */
package com.solrador.feature.wallet;

public final class PendingTransfersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PendingTransfersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.wallet.PendingTransfersViewModel";
}
