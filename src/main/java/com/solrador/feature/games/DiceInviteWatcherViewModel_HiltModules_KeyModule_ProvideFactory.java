/*
 * Wraps KeyModule's constant true as a Factory<Boolean>. create returns a single holder-held
 * instance, and get boxes the result of provide, which forwards to the module method.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class DiceInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiceInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiceInviteWatcherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers creating INSTANCE until the first create call.
   */
  private static final class InstanceHolder {
    static final DiceInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiceInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
