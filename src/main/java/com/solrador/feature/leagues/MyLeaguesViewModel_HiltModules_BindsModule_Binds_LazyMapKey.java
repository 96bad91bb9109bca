/*
 * Holds the class-name string key of MyLeaguesViewModel's bound map entry, next to a static field
 * declared with that type.
 */
package com.solrador.feature.leagues;

public final class MyLeaguesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.leagues.MyLeaguesViewModel";

  static MyLeaguesViewModel keepFieldType;
}
