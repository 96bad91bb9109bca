package com.solrador.feature.account;

/**
 * This string must be the class's exact binary name for the key lookup.
 */
public final class AgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AgentViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.AgentViewModel";
}
