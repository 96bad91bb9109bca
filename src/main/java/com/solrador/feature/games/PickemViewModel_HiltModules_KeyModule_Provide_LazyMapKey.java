/*
 * Holds PickemViewModel's class name, the lazy key of its key-set entry.
 */
package com.solrador.feature.games;

public final class PickemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.PickemViewModel";

  static PickemViewModel keepFieldType;
}
