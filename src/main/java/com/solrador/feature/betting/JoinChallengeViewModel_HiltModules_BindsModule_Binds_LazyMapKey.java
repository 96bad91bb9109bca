/*
 * String form of the map key, equal to JoinChallengeViewModel's full class name; keepFieldType
 * keeps the type referenced.
 */
package com.solrador.feature.betting;

public final class JoinChallengeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static JoinChallengeViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.JoinChallengeViewModel";
}
