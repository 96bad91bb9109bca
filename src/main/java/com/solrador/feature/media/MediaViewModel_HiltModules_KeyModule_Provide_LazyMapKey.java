/*
 * Holds the same string key and typed class reference as the BindsModule key, for KeyModule.
 */
package com.solrador.feature.media;

public final class MediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MediaViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.MediaViewModel";
}
