/*
 * Holds the string map key for the BindsModule entry, with a typed field keeping the class
 * referenced.
 */
package com.solrador.feature.livescore;

public final class MatchCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MatchCenterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.livescore.MatchCenterViewModel";
}
