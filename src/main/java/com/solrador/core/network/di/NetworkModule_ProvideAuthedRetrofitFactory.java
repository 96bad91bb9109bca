/*
 * Supplies a Retrofit for authenticated use as a Dagger Factory, combining an OkHttpClient, a
 * kotlinx.serialization Json and a NetworkConfig. Each get() reads the three providers in that
 * order and hands the values to provideAuthedRetrofit, which calls NetworkModule.INSTANCE and
 * throws a NullPointerException instead of returning null.
 */
package com.solrador.core.network.di;

import com.solrador.core.network.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthedRetrofitFactory implements Factory<Retrofit> {
  /**
   * Both the authed and the plain client are plain OkHttpClient, so the wiring that constructs
   * this factory decides which client this provider yields.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<NetworkConfig> configProvider;

  public NetworkModule_ProvideAuthedRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<NetworkConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthedRetrofit(clientProvider.get(), jsonProvider.get(), configProvider.get());
  }

  public static NetworkModule_ProvideAuthedRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider,
      Provider<NetworkConfig> configProvider) {
    return new NetworkModule_ProvideAuthedRetrofitFactory(clientProvider, jsonProvider, configProvider);
  }

  public static Retrofit provideAuthedRetrofit(OkHttpClient client, Json json,
      NetworkConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthedRetrofit(client, json, config));
  }
}
