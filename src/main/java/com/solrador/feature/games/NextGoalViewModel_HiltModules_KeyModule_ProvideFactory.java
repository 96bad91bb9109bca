/*
 * Turns NextGoalViewModel's KeyModule.provide into a Dagger factory with one shared instance, and
 * get boxes the constant true returned by provide.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class NextGoalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NextGoalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NextGoalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds INSTANCE once, when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final NextGoalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NextGoalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
