/*
 * Dagger factory for UserBetsViewModel's key-set flag. Both get and provide delegate to
 * KeyModule.provide, so the value is always true. create returns one shared, lazily built
 * instance.
 */
package com.solrador.feature.betting;

import dagger.internal.Factory;

public final class UserBetsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserBetsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserBetsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserBetsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserBetsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
