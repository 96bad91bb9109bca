package com.solrador.feature.account;

/**
 * This name must exactly match the class's binary name for lookups.
 */
public final class NotificationPrefsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NotificationPrefsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.NotificationPrefsViewModel";
}
