/*
 * Supplies DiceRoomPresence, which needs no dependencies. create returns one shared factory from
 * the holder, but get never caches, so each call constructs a new DiceRoomPresence through
 * newInstance.
 */
package com.solrador.feature.games;

import dagger.internal.Factory;

public final class DiceRoomPresence_Factory implements Factory<DiceRoomPresence> {
  @Override
  public DiceRoomPresence get() {
    return newInstance();
  }

  public static DiceRoomPresence_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiceRoomPresence newInstance() {
    return new DiceRoomPresence();
  }

  /**
   * INSTANCE is created on the first create call, when this holder class initialises.
   */
  private static final class InstanceHolder {
    static final DiceRoomPresence_Factory INSTANCE = new DiceRoomPresence_Factory();
  }
}
