/*
 * Adapts MiniLeaderboardViewModel's KeyModule.provide to Dagger's Factory interface. Create hands
 * out one shared instance, and get returns provide's constant true as a Boolean.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class MiniLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MiniLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry point that calls KeyModule.provide without needing a factory instance.
   */
  public static boolean provide() {
    return MiniLeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MiniLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
