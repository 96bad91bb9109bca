/*
 * Holds the class-name string key of LeaguesBrowseViewModel's bound map entry, next to a static
 * field declared with that type.
 */
package com.solrador.feature.leagues;

public final class LeaguesBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.leagues.LeaguesBrowseViewModel";

  static LeaguesBrowseViewModel keepFieldType;
}
