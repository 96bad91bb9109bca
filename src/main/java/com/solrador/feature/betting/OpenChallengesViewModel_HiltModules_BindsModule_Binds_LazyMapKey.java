/*
 * Map key as a string, equal to OpenChallengesViewModel's full class name; keepFieldType keeps the
 * type referenced.
 */
package com.solrador.feature.betting;

public final class OpenChallengesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OpenChallengesViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.OpenChallengesViewModel";
}
