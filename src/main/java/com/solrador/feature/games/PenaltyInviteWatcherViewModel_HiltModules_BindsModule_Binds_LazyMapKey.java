/*
 * Holds PenaltyInviteWatcherViewModel's fully qualified name, the string form of the class key on
 * BindsModule's map entry.
 */
package com.solrador.feature.games;

public final class PenaltyInviteWatcherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PenaltyInviteWatcherViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.PenaltyInviteWatcherViewModel";
}
