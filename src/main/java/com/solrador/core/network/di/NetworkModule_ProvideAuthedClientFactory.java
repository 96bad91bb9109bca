/*
 * Builds the OkHttpClient whose inputs include an AuthInterceptor and a TokenAuthenticator, as a
 * Dagger Factory. The constructor or create() stores three providers. Each get() pulls a
 * NetworkConfig, an interceptor and an authenticator from them and passes all three to the static
 * provideAuthedClient, which delegates to NetworkModule.INSTANCE.
 */
package com.solrador.core.network.di;

import com.solrador.core.network.AuthInterceptor;
import com.solrador.core.network.NetworkConfig;
import com.solrador.core.network.TokenAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthedClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkConfig> configProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> authenticatorProvider;

  public NetworkModule_ProvideAuthedClientFactory(Provider<NetworkConfig> configProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    this.configProvider = configProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the config, then the interceptor, then the
    // authenticator are requested on every call, and nothing is cached here.
    return provideAuthedClient(configProvider.get(), authInterceptorProvider.get(), authenticatorProvider.get());
  }

  public static NetworkModule_ProvideAuthedClientFactory create(
      Provider<NetworkConfig> configProvider, Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    return new NetworkModule_ProvideAuthedClientFactory(configProvider, authInterceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideAuthedClient(NetworkConfig config,
      AuthInterceptor authInterceptor, TokenAuthenticator authenticator) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthedClient(config, authInterceptor, authenticator));
  }
}
