/*
 * Key-set entry's class name string, with a field typed by that class.
 */
package com.solrador.feature.games;

public final class SwipeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SwipeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.SwipeViewModel";
}
