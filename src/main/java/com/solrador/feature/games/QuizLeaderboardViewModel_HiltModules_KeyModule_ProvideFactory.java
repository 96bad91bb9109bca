/*
 * Wraps the key module's provide method as a Dagger Boolean factory. get boxes the true it
 * returns, and create hands back one shared instance.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class QuizLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuizLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuizLeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created once, when create first reads this class.
   */
  private static final class InstanceHolder {
    static final QuizLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuizLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
