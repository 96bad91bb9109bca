package com.solrador.feature.auth;

/**
 * Lazy map key holder for the {@link androidx.lifecycle.ViewModel} binding.
 */
public final class VerifyChallengeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The fully qualified name of the {@link androidx.lifecycle.ViewModel} key that this class contains a
   * binding for.
   */
  public static String lazyClassKeyName = "com.solrador.feature.auth.VerifyChallengeViewModel";

  /**
   * A field with the key type, keeping that type referenced.
   */
  static VerifyChallengeViewModel keepFieldType;
}
