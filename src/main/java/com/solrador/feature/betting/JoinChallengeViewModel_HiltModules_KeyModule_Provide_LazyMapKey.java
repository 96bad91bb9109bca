/*
 * Key-set map key as a string, matching JoinChallengeViewModel's full class name; the static field
 * keeps that type referenced.
 */
package com.solrador.feature.betting;

public final class JoinChallengeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static JoinChallengeViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.JoinChallengeViewModel";
}
