/*
 * Holds the same string key and typed class reference as the BindsModule key, for the KeyModule
 * entry.
 */
package com.solrador.feature.livescore;

public final class MatchCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MatchCenterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.livescore.MatchCenterViewModel";
}
