/*
 * Carries the DiceInviteWatcherViewModel class name as the BindsModule lazy key, plus an unread
 * field of that type.
 */
package com.solrador.feature.games;

public final class DiceInviteWatcherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.DiceInviteWatcherViewModel";

  static DiceInviteWatcherViewModel keepFieldType;
}
