/*
 * Supplies a Retrofit through NetworkModule.INSTANCE.providePlainRetrofit from an OkHttpClient, a
 * Json and a NetworkConfig. The factory keeps only the three providers. Every get() pulls fresh
 * values in that order and keeps no built instance.
 */
package com.solrador.core.network.di;

import com.solrador.core.network.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePlainRetrofitFactory implements Factory<Retrofit> {
  /**
   * This provider has the same OkHttpClient type as the authed Retrofit factory's client provider,
   * so the caller that passes it in decides which client backs this Retrofit.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<NetworkConfig> configProvider;

  public NetworkModule_ProvidePlainRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<NetworkConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    return providePlainRetrofit(clientProvider.get(), jsonProvider.get(), configProvider.get());
  }

  public static NetworkModule_ProvidePlainRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider,
      Provider<NetworkConfig> configProvider) {
    return new NetworkModule_ProvidePlainRetrofitFactory(clientProvider, jsonProvider, configProvider);
  }

  public static Retrofit providePlainRetrofit(OkHttpClient client, Json json,
      NetworkConfig config) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlainRetrofit(client, json, config));
  }
}
