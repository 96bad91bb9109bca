/*
 * Holds PingPongInviteWatcherViewModel's class name, the lazy key of its ViewModel binding.
 */
package com.solrador.feature.games;

public final class PingPongInviteWatcherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.PingPongInviteWatcherViewModel";

  static PingPongInviteWatcherViewModel keepFieldType;
}
