/*
 * Creates AuthTelemetry from an OkHttpClient and a NetworkConfig, both taken from providers when
 * get is called. The factory stores only providers, so the client and config are resolved per
 * construction. newInstance accepts them directly.
 */
package com.solrador.core.network;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthTelemetry_Factory implements Factory<AuthTelemetry> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<NetworkConfig> configProvider;

  public AuthTelemetry_Factory(Provider<OkHttpClient> clientProvider,
      Provider<NetworkConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthTelemetry get() {
    // The client is resolved before the config, following the constructor's argument order.
    return newInstance(clientProvider.get(), configProvider.get());
  }

  public static AuthTelemetry_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<NetworkConfig> configProvider) {
    return new AuthTelemetry_Factory(clientProvider, configProvider);
  }

  public static AuthTelemetry newInstance(OkHttpClient client, NetworkConfig config) {
    return new AuthTelemetry(client, config);
  }
}
