/*
 * Holds the map key as a string, equal to BetDetailViewModel's full class name; keepFieldType
 * keeps that type referenced.
 */
package com.solrador.feature.betting;

public final class BetDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BetDetailViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.BetDetailViewModel";
}
