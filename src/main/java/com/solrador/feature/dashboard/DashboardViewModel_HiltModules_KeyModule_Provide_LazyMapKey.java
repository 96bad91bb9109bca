/*
 * Holds the DashboardViewModel class name as the string key for the key-set map entry.
 */
package com.solrador.feature.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
