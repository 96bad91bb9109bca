/*
 * Holds the string map key for the BindsModule entry, with a typed field keeping the class
 * referenced.
 */
package com.solrador.feature.media;

public final class BlogArticleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BlogArticleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.BlogArticleViewModel";
}
