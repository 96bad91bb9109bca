/*
 * Map key as a string, equal to ShareSheetViewModel's full class name; keepFieldType keeps the
 * type referenced.
 */
package com.solrador.feature.betting;

public final class ShareSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareSheetViewModel keepFieldType;
  public static String lazyClassKeyName = "com.solrador.feature.betting.ShareSheetViewModel";
}
