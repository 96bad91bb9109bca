/*
 * Holds the class-name string key of LeagueDetailViewModel's bound map entry, next to a static
 * field declared with that type.
 */
package com.solrador.feature.leagues;

public final class LeagueDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.leagues.LeagueDetailViewModel";

  static LeagueDetailViewModel keepFieldType;
}
