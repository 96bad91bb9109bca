/*
 * Exposes KeyModule.provide, which always returns true, as a boxed Dagger factory. create always
 * gives back one shared instance, which the holder class builds lazily and thread-safely on first
 * access.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class ShareSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from the static provide.
    return provide();
  }

  public static ShareSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareSheetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
