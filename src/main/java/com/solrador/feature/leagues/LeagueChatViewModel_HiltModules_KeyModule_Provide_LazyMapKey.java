/*
 * Holds the class-name string key of LeagueChatViewModel's key-set entry, next to a static field
 * declared with that type.
 */
package com.solrador.feature.leagues;

public final class LeagueChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.leagues.LeagueChatViewModel";

  static LeagueChatViewModel keepFieldType;
}
