/*
 * Holds the class name string used as ChatViewModel's binding map key.
 */
package com.solrador.feature.social;

public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.social.ChatViewModel";
}
