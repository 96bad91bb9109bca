/*
 * Holds the class name string for the key-set entry, with an unassigned field of the matching
 * type.
 */
package com.solrador.feature.games;

public final class QuizLeaderboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuizLeaderboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.QuizLeaderboardViewModel";
}
