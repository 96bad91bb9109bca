/*
 * Key name string for the key-set entry, plus an unassigned field of that type.
 */
package com.solrador.feature.games;

public final class SmartChallengeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SmartChallengeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.SmartChallengeViewModel";
}
