/*
 * Wraps the tournament key module's provide method as a Dagger Boolean factory. get autoboxes its
 * true result, and create returns one shared instance.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class TournamentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TournamentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TournamentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: class initialization builds this once, on first use.
   */
  private static final class InstanceHolder {
    static final TournamentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TournamentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
