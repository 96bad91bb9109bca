/*
 * Stores MatchWatcherViewModel's fully qualified name as the string form of BindsModule's class
 * key.
 */
package com.solrador.feature.games;

public final class MatchWatcherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MatchWatcherViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.MatchWatcherViewModel";
}
