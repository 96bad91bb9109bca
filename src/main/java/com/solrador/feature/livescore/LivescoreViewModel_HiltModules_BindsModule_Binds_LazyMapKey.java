/*
 * Holds the string map key for the BindsModule entry, plus a typed field that keeps the class
 * referenced.
 */
package com.solrador.feature.livescore;

public final class LivescoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LivescoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.livescore.LivescoreViewModel";
}
