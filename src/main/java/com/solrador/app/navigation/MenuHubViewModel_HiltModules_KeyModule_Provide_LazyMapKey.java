/*
 * Carries the same MenuHubViewModel class name, serving as the key for the key-set entry.
 */
package com.solrador.app.navigation;

public final class MenuHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.app.navigation.MenuHubViewModel";

  static MenuHubViewModel keepFieldType;
}
