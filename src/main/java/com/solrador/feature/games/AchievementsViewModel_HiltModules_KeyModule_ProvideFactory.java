package com.solrador.feature.games;

import dagger.internal.Factory;

/**
 * Stateless, so create() always hands back the single shared instance from the holder.
 */
public final class AchievementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AchievementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AchievementsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AchievementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AchievementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
