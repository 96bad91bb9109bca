/*
 * Holds the key-set map key as a string, equal to BetDetailViewModel's full class name; the static
 * field keeps that type referenced.
 */
package com.solrador.feature.betting;

public final class BetDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BetDetailViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.BetDetailViewModel";
}
