/*
 * Holds HistoryViewModel's full class name as the BindsModule map key; it must match the class.
 */
package com.solrador.feature.wallet;

public final class HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.wallet.HistoryViewModel";
}
