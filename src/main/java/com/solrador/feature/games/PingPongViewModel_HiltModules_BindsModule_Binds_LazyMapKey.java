/*
 * Holds PingPongViewModel's class name, the lazy key of its ViewModel binding.
 */
package com.solrador.feature.games;

public final class PingPongViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.PingPongViewModel";

  static PingPongViewModel keepFieldType;
}
