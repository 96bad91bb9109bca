/*
 * Holds the CreateTournamentViewModel class name as the BindsModule lazy key, with an unread field
 * of that type.
 */
package com.solrador.feature.games;

public final class CreateTournamentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.CreateTournamentViewModel";

  static CreateTournamentViewModel keepFieldType;
}
