/*
 * Supplies the DispatcherProvider from DataProvidesModule.INSTANCE.provideDispatchers, which takes
 * no inputs, so the factory holds no fields at all.
 */
package com.solrador.data.di;

import com.solrador.core.common.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataProvidesModule_ProvideDispatchersFactory implements Factory<DispatcherProvider> {
  @Override
  public DispatcherProvider get() {
    return provideDispatchers();
  }

  public static DataProvidesModule_ProvideDispatchersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DispatcherProvider provideDispatchers() {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideDispatchers());
  }

  /**
   * The JVM initializes this holder on the first create() call, so the single shared factory is
   * built lazily and exactly once, even across threads.
   */
  private static final class InstanceHolder {
    static final DataProvidesModule_ProvideDispatchersFactory INSTANCE = new DataProvidesModule_ProvideDispatchersFactory();
  }
}
