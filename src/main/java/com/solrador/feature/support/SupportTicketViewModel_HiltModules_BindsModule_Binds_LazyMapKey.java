/*
 * Names SupportTicketViewModel by its full class name as the BindsModule map key; the string must
 * match the class.
 */
package com.solrador.feature.support;

public final class SupportTicketViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SupportTicketViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.support.SupportTicketViewModel";
}
