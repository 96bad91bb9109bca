/*
 * Offers PenaltyInviteWatcherViewModel's KeyModule.provide as a Dagger factory. Create always
 * returns the one holder instance, and get boxes the constant true.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PenaltyInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PenaltyInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PenaltyInviteWatcherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create call, so INSTANCE is built only once.
   */
  private static final class InstanceHolder {
    static final PenaltyInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PenaltyInviteWatcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
