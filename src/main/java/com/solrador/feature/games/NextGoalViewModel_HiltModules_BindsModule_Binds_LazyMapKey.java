/*
 * Keeps NextGoalViewModel's fully qualified name as the string key for BindsModule's map entry.
 */
package com.solrador.feature.games;

public final class NextGoalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NextGoalViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.NextGoalViewModel";
}
