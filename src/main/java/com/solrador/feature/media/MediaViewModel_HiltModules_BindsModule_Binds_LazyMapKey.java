/*
 * Holds the BindsModule entry's string map key, with a typed field keeping the class referenced.
 */
package com.solrador.feature.media;

public final class MediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MediaViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.media.MediaViewModel";
}
