/*
 * Holds the same string key and typed class reference as the BindsModule key, for the KeyModule
 * entry.
 */
package com.solrador.feature.media;

public final class FanbetTvArticleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FanbetTvArticleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.FanbetTvArticleViewModel";
}
