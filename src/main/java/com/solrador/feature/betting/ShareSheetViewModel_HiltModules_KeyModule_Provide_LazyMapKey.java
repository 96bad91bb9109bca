/*
 * Key-set map key held as a string, matching ShareSheetViewModel's full class name; the static
 * field keeps the type referenced.
 */
package com.solrador.feature.betting;

public final class ShareSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareSheetViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.ShareSheetViewModel";
}
