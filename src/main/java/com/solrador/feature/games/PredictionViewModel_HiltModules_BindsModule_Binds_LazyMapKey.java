/*
 * Holds PredictionViewModel's class name, the lazy key of its ViewModel binding.
 */
package com.solrador.feature.games;

public final class PredictionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.PredictionViewModel";

  static PredictionViewModel keepFieldType;
}
