/*
 * Keeps GameShareViewModel's fully qualified name as the string key for KeyModule's key-set entry.
 */
package com.solrador.feature.games;

public final class GameShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GameShareViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.GameShareViewModel";
}
