/*
 * Holds the SearchViewModel class name as the binds map key string.
 */
package com.solrador.feature.dashboard;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.SearchViewModel";

  static SearchViewModel keepFieldType;
}
