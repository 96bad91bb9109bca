/*
 * Holds the dashboard WalkthroughViewModel's full class name, distinct from the betting one, as
 * key-set key.
 */
package com.solrador.feature.dashboard;

public final class WalkthroughViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.WalkthroughViewModel";

  static WalkthroughViewModel keepFieldType;
}
