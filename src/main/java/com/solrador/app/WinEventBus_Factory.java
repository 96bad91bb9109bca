/*
 * Builds WinEventBus objects with no dependencies. create returns one shared factory held in a
 * lazily loaded holder class, while get and newInstance construct a new bus on each call.
 */
package com.solrador.app;

import dagger.internal.Factory;

public final class WinEventBus_Factory implements Factory<WinEventBus> {
  @Override
  public WinEventBus get() {
    return newInstance();
  }

  public static WinEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WinEventBus newInstance() {
    return new WinEventBus();
  }

  private static final class InstanceHolder {
    static final WinEventBus_Factory INSTANCE = new WinEventBus_Factory();
  }
}
