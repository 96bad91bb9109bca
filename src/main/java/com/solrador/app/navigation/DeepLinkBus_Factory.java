/*
 * Creates DeepLinkBus instances, which need no dependencies. create hands back a single factory
 * kept in a holder class loaded on first use, and each get builds a new bus.
 */
package com.solrador.app.navigation;

import dagger.internal.Factory;

public final class DeepLinkBus_Factory implements Factory<DeepLinkBus> {
  @Override
  public DeepLinkBus get() {
    return newInstance();
  }

  public static DeepLinkBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkBus newInstance() {
    return new DeepLinkBus();
  }

  private static final class InstanceHolder {
    static final DeepLinkBus_Factory INSTANCE = new DeepLinkBus_Factory();
  }
}
