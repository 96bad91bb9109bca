/*
 * Produces a FriendsApi by passing the Retrofit from its single provider to
 * DataProvidesModule.INSTANCE.provideFriendsApi. Each get() asks the provider again and keeps no
 * result. The static provideFriendsApi converts a null module return into a NullPointerException,
 * so injected code never sees a null FriendsApi.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.FriendsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideFriendsApiFactory implements Factory<FriendsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideFriendsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendsApi get() {
    return provideFriendsApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideFriendsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideFriendsApiFactory(retrofitProvider);
  }

  public static FriendsApi provideFriendsApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideFriendsApi(retrofit));
  }
}
