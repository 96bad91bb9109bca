/*
 * Keeps GameShareViewModel's fully qualified name as the string key for BindsModule's map entry.
 */
package com.solrador.feature.games;

public final class GameShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GameShareViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.GameShareViewModel";
}
