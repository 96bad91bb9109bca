/*
 * Holds the same string key and typed class reference as the BindsModule key, for KeyModule.
 */
package com.solrador.feature.media;

public final class BlogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BlogViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.BlogViewModel";
}
