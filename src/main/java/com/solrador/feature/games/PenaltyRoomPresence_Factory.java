/*
 * Builds PenaltyRoomPresence for Dagger. With no dependencies, one factory instance serves all
 * callers, while get and newInstance create a new presence object on every call.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class PenaltyRoomPresence_Factory implements Factory<PenaltyRoomPresence> {
  @Override
  public PenaltyRoomPresence get() {
    return newInstance();
  }

  public static PenaltyRoomPresence_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PenaltyRoomPresence newInstance() {
    return new PenaltyRoomPresence();
  }

  private static final class InstanceHolder {
    static final PenaltyRoomPresence_Factory INSTANCE = new PenaltyRoomPresence_Factory();
  }
}
