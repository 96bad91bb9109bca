/*
 * Key-set entry's class name string, with a field typed by that class.
 */
package com.solrador.feature.games;

public final class StreakViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StreakViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.StreakViewModel";
}
