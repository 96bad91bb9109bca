/*
 * Creates PingPongRoomPresence, which takes no dependencies. create() returns one shared factory
 * held in a lazily initialised holder, while each get() or newInstance() call constructs a fresh
 * object.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PingPongRoomPresence_Factory implements Factory<PingPongRoomPresence> {
  @Override
  public PingPongRoomPresence get() {
    return newInstance();
  }

  public static PingPongRoomPresence_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PingPongRoomPresence newInstance() {
    return new PingPongRoomPresence();
  }

  private static final class InstanceHolder {
    static final PingPongRoomPresence_Factory INSTANCE = new PingPongRoomPresence_Factory();
  }
}
