/*
 * Map key as a string, equal to JoinWithCodeViewModel's full class name; keepFieldType keeps the
 * type referenced.
 */
package com.solrador.feature.betting;

public final class JoinWithCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static JoinWithCodeViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.JoinWithCodeViewModel";
}
