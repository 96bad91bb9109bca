/*
 * Holds the same string key and typed class reference as the BindsModule key, here for the
 * KeyModule entry.
 */
package com.solrador.feature.livescore;

public final class LivescoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LivescoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.livescore.LivescoreViewModel";
}
