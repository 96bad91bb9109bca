package com.solrador.feature.account;

/**
 * Keep this name equal to the class's exact binary name.
 */
public final class UserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UserProfileViewModel keepFieldType;

  // Binary name of the keyed view model class.
  public static String lazyClassKeyName = "com.solrador.feature.account.UserProfileViewModel";
}
