/*
 * Supplies an OkHttpClient built from a NetworkConfig alone, with no auth inputs, as a Dagger
 * Factory. Each get() reads the config provider again and passes the value to providePlainClient.
 * That method delegates to NetworkModule.INSTANCE and throws a NullPointerException on a null
 * result.
 */
package com.solrador.core.network.di;

import com.solrador.core.network.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePlainClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkConfig> configProvider;

  public NetworkModule_ProvidePlainClientFactory(Provider<NetworkConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return providePlainClient(configProvider.get());
  }

  public static NetworkModule_ProvidePlainClientFactory create(
      Provider<NetworkConfig> configProvider) {
    return new NetworkModule_ProvidePlainClientFactory(configProvider);
  }

  public static OkHttpClient providePlainClient(NetworkConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlainClient(config));
  }
}
