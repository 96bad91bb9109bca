/*
 * Supplies the key-set marker for LeaderboardViewModel through one shared factory whose get()
 * boxes the result of KeyModule.provide().
 */
package com.solrador.feature.leagues;

import dagger.internal.Factory;

public final class LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() touches this class, and class
   * initialization makes that happen once even across threads.
   */
  private static final class InstanceHolder {
    static final LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
