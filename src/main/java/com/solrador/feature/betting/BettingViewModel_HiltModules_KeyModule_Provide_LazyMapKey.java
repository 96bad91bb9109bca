/*
 * Key-set map key held as a string, matching BettingViewModel's full class name; the static field
 * keeps the type referenced.
 */
package com.solrador.feature.betting;

public final class BettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BettingViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.BettingViewModel";
}
