/*
 * Supplies SupportTicketViewModel's key-set marker through the Factory interface by forwarding to
 * KeyModule.provide(); one instance is shared through a nested holder class.
 */
package com.solrador.feature.support;

import dagger.internal.Factory;

public final class SupportTicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupportTicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first access, so every call returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupportTicketViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SupportTicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportTicketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
