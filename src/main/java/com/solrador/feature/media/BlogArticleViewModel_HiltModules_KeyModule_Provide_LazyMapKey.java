/*
 * Holds the same string key and typed class reference as the BindsModule key, for the KeyModule
 * entry.
 */
package com.solrador.feature.media;

public final class BlogArticleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BlogArticleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.BlogArticleViewModel";
}
