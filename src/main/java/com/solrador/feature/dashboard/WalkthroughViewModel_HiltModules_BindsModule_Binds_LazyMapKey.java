/*
 * Holds the dashboard WalkthroughViewModel's full class name, distinct from the betting one, as
 * binds key.
 */
package com.solrador.feature.dashboard;

public final class WalkthroughViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.WalkthroughViewModel";

  static WalkthroughViewModel keepFieldType;
}
