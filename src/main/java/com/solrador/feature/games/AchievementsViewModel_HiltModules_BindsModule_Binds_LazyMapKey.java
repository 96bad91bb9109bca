/*
 * Names AchievementsViewModel as the lazy key string for the BindsModule entry, next to an unread
 * field of that type.
 */
package com.solrador.feature.games;

public final class AchievementsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.AchievementsViewModel";

  static AchievementsViewModel keepFieldType;
}
