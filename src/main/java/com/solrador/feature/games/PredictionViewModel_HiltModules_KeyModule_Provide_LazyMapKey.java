/*
 * Pairs the prediction view model's class name string with an unassigned field of that type.
 */
package com.solrador.feature.games;

public final class PredictionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PredictionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.PredictionViewModel";
}
