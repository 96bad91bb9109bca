/*
 * Offers KeyModule.provide, which always returns true, as a boxed Dagger factory. create always
 * returns one shared instance, which the holder class makes lazily and thread-safely on first
 * access; get and the static provide both reach KeyModule.provide.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class JoinWithCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JoinWithCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JoinWithCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final JoinWithCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinWithCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
