/*
 * Produces SessionInvalidator objects, which take no dependencies. create returns a single factory
 * from a lazily initialised holder, and every get call constructs a new invalidator rather than
 * reusing one.
 */
package com.solrador.core.network;

import dagger.internal.Factory;

public final class SessionInvalidator_Factory implements Factory<SessionInvalidator> {
  @Override
  public SessionInvalidator get() {
    return newInstance();
  }

  public static SessionInvalidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionInvalidator newInstance() {
    return new SessionInvalidator();
  }

  private static final class InstanceHolder {
    static final SessionInvalidator_Factory INSTANCE = new SessionInvalidator_Factory();
  }
}
