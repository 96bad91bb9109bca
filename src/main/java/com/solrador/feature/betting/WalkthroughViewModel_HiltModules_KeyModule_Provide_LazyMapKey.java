/*
 * Holds the betting WalkthroughViewModel class name as the key-set map key string.
 */
package com.solrador.feature.betting;

public final class WalkthroughViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.betting.WalkthroughViewModel";

  static WalkthroughViewModel keepFieldType;
}
