/*
 * Holds the class name string used as MessagesViewModel's key-set map key.
 */
package com.solrador.feature.social;

public final class MessagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MessagesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.social.MessagesViewModel";
}
