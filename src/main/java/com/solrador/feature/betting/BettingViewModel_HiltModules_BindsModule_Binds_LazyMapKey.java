/*
 * Map key as a string, which must match BettingViewModel's full class name; keepFieldType keeps
 * the type referenced.
 */
package com.solrador.feature.betting;

public final class BettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BettingViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.BettingViewModel";
}
