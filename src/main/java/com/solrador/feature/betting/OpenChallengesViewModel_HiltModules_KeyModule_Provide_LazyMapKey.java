/*
 * Key-set map key as a string, matching OpenChallengesViewModel's full class name; the static
 * field keeps that type referenced.
 */
package com.solrador.feature.betting;

public final class OpenChallengesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OpenChallengesViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.OpenChallengesViewModel";
}
