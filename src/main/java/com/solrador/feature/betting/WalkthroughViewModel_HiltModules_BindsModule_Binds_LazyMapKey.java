/*
 * Holds the betting WalkthroughViewModel class name as the binds map key string.
 */
package com.solrador.feature.betting;

public final class WalkthroughViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.betting.WalkthroughViewModel";

  static WalkthroughViewModel keepFieldType;
}
