/*
 * Holds the BindsModule entry's string map key, with a typed field keeping the class referenced.
 */
package com.solrador.feature.media;

public final class BlogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BlogViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.BlogViewModel";
}
