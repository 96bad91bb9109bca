/*
 * Names AchievementsViewModel as the lazy key string for the KeyModule entry, next to an unread
 * field of that type.
 */
package com.solrador.feature.games;

public final class AchievementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.AchievementsViewModel";

  static AchievementsViewModel keepFieldType;
}
