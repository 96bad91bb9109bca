package com.solrador.feature.account;

/**
 * The string must match the class's binary name, or the lookup misses.
 */
public final class UserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UserProfileViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.UserProfileViewModel";
}
