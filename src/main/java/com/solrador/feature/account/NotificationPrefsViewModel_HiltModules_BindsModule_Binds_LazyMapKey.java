package com.solrador.feature.account;

/**
 * The string must match the class's binary name, or lookup finds nothing.
 */
public final class NotificationPrefsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationPrefsViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.NotificationPrefsViewModel";
}
