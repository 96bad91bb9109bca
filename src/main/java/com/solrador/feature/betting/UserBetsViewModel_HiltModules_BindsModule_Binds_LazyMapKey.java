/*
 * Holds the UserBetsViewModel class name as the string key for the binds map entry.
 */
package com.solrador.feature.betting;

public final class UserBetsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.betting.UserBetsViewModel";

  static UserBetsViewModel keepFieldType;
}
