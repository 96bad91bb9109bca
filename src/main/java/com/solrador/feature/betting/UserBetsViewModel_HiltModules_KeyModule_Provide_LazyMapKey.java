/*
 * Holds the UserBetsViewModel class name as the string key for the key-set map entry.
 */
package com.solrador.feature.betting;

public final class UserBetsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.betting.UserBetsViewModel";

  static UserBetsViewModel keepFieldType;
}
