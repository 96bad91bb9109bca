/*
 * Holds the string map key for the BindsModule entry, plus a typed field that keeps the class
 * referenced.
 */
package com.solrador.feature.media;

public final class FanbetTvArticleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FanbetTvArticleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.FanbetTvArticleViewModel";
}
