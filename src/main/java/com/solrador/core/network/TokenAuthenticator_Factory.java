/*
 * Assembles a TokenAuthenticator from four collaborators: a TokenStore, a TokenRefresher, a
 * SessionInvalidator and an AuthTelemetry, each reached through its own provider. get resolves all
 * four and passes them to newInstance, which calls the constructor. create just wraps the
 * providers in a new factory.
 */
package com.solrador.core.network;

import com.solrador.core.datastore.TokenStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<TokenRefresher> refresherProvider;

  private final Provider<SessionInvalidator> sessionInvalidatorProvider;

  private final Provider<AuthTelemetry> telemetryProvider;

  public TokenAuthenticator_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<TokenRefresher> refresherProvider,
      Provider<SessionInvalidator> sessionInvalidatorProvider,
      Provider<AuthTelemetry> telemetryProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.refresherProvider = refresherProvider;
    this.sessionInvalidatorProvider = sessionInvalidatorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // All four providers are queried on every get, in the order store, refresher, invalidator,
    // telemetry. If any provider throws, construction stops before the authenticator exists.
    return newInstance(tokenStoreProvider.get(), refresherProvider.get(), sessionInvalidatorProvider.get(), telemetryProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<TokenRefresher> refresherProvider,
      Provider<SessionInvalidator> sessionInvalidatorProvider,
      Provider<AuthTelemetry> telemetryProvider) {
    return new TokenAuthenticator_Factory(tokenStoreProvider, refresherProvider, sessionInvalidatorProvider, telemetryProvider);
  }

  /**
   * Takes already resolved dependencies for callers that hold them, bypassing the providers.
   */
  public static TokenAuthenticator newInstance(TokenStore tokenStore, TokenRefresher refresher,
      SessionInvalidator sessionInvalidator, AuthTelemetry telemetry) {
    return new TokenAuthenticator(tokenStore, refresher, sessionInvalidator, telemetry);
  }
}
