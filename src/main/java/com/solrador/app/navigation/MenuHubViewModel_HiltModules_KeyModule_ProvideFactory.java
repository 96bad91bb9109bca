/*
 * Wraps KeyModule.provide as a Boolean factory. create returns one shared instance, and get boxes
 * the primitive result, which is always true.
 */
package com.solrador.app.navigation;

import dagger.internal.Factory;

public final class MenuHubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns the primitive true into Boolean.TRUE.
    return provide();
  }

  public static MenuHubViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MenuHubViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MenuHubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuHubViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
