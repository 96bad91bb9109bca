/*
 * Holds the DuelsViewModel class name as the BindsModule lazy key, plus an unread typed field.
 */
package com.solrador.feature.games;

public final class DuelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.DuelsViewModel";

  static DuelsViewModel keepFieldType;
}
