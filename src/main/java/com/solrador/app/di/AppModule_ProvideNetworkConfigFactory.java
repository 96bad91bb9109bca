/*
 * Exposes AppModule's NetworkConfig as a Dagger factory. get delegates to the static
 * provideNetworkConfig, which calls the module singleton on every invocation.
 */
package com.solrador.app.di;

import com.solrador.core.network.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkConfigFactory implements Factory<NetworkConfig> {
  @Override
  public NetworkConfig get() {
    return provideNetworkConfig();
  }

  public static AppModule_ProvideNetworkConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkConfig provideNetworkConfig() {
    // A null from the module method throws here, so users of this factory never receive a null
    // NetworkConfig.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkConfig());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideNetworkConfigFactory INSTANCE = new AppModule_ProvideNetworkConfigFactory();
  }
}
