/*
 * Pairs the class-name string used as AppViewModel's lazy map key with a field typed to that
 * class.
 */
package com.solrador.app;

public final class AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.app.AppViewModel";

  static AppViewModel keepFieldType;
}
