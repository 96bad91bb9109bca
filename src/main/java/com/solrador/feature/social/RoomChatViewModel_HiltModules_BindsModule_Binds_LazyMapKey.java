/*
 * Holds the class name string used as RoomChatViewModel's binding map key.
 */
package com.solrador.feature.social;

public final class RoomChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RoomChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.social.RoomChatViewModel";
}
