/*
 * Holds the tournament view model's qualified class name as the binding's lazy map key.
 */
package com.solrador.feature.games;

public final class TournamentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TournamentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.TournamentViewModel";
}
