/*
 * Holds PenaltyViewModel's class name, the lazy key of its key-set entry.
 */
package com.solrador.feature.games;

public final class PenaltyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.PenaltyViewModel";

  static PenaltyViewModel keepFieldType;
}
