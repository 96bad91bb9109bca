/*
 * Holds the ChallengesViewModel class name as the string key for the binds map entry.
 */
package com.solrador.feature.dashboard;

public final class ChallengesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.dashboard.ChallengesViewModel";

  static ChallengesViewModel keepFieldType;
}
