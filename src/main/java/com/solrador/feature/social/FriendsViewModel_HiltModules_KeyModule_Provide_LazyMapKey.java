/*
 * Holds the class name string used as FriendsViewModel's key-set map key.
 */
package com.solrador.feature.social;

public final class FriendsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FriendsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.social.FriendsViewModel";
}
