/*
 * Holds the DashboardViewModel class name as the string key for the binds map entry.
 */
package com.solrador.feature.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
