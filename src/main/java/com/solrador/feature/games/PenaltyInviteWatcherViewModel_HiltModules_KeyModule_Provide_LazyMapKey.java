/*
 * Holds PenaltyInviteWatcherViewModel's fully qualified name, the string form of the class key on
 * KeyModule's key-set entry.
 */
package com.solrador.feature.games;

public final class PenaltyInviteWatcherViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PenaltyInviteWatcherViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.solrador.feature.games.PenaltyInviteWatcherViewModel";
}
