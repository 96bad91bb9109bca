/*
 * Holds the fully qualified class name used as the lazy map key for NotificationsViewModel's
 * binding.
 */
package com.solrador.feature.notifications;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.notifications.NotificationsViewModel";
}
