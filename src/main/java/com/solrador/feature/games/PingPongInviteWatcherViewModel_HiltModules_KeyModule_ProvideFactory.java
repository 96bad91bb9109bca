/*
 * Serves PingPongInviteWatcherViewModel's key-set value to Dagger: get() and provide() both
 * delegate to KeyModule.provide(), which returns true. create() returns one shared instance from a
 * holder class that is initialised on first access.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PingPongInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PingPongInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PingPongInviteWatcherViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PingPongInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PingPongInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
