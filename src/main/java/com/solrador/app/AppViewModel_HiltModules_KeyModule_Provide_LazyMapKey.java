/*
 * Holds the class-name string for AppViewModel's key-set entry, plus a field typed to that class.
 */
package com.solrador.app;

public final class AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.app.AppViewModel";

  static AppViewModel keepFieldType;
}
