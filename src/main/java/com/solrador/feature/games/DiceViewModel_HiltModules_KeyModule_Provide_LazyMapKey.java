/*
 * Holds the DiceViewModel class name as the KeyModule lazy key, plus an unread typed field.
 */
package com.solrador.feature.games;

public final class DiceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.DiceViewModel";

  static DiceViewModel keepFieldType;
}
