/*
 * Key-set map key held as a string, matching JoinWithCodeViewModel's full class name; the static
 * field keeps the type referenced.
 */
package com.solrador.feature.betting;

public final class JoinWithCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static JoinWithCodeViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.JoinWithCodeViewModel";
}
