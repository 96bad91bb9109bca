/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. create hands out one shared
 * instance from a nested holder, and get boxes the value from provide, which delegates to the
 * module.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class CreateTournamentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateTournamentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateTournamentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create first touches this holder, and class initialisation makes
   * that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    static final CreateTournamentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTournamentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
