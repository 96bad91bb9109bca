/*
 * Serves the key set flag for AgentViewModel as a Dagger factory. create returns one shared
 * instance, and get boxes the true value that KeyModule.provide returns.
 */
package com.solrador.feature.account;

import dagger.internal.Factory;

public final class AgentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AgentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AgentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create call, when this class is initialized.
   */
  private static final class InstanceHolder {
    static final AgentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
