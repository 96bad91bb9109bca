/*
 * Holds the class name string used as the lazy map key for MenuHubViewModel's binding.
 */
package com.solrador.app.navigation;

public final class MenuHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.app.navigation.MenuHubViewModel";

  static MenuHubViewModel keepFieldType;
}
