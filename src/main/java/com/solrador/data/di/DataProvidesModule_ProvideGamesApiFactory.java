/*
 * Returns a GamesApi made by DataProvidesModule.INSTANCE.provideGamesApi from the Retrofit its
 * provider supplies. The factory keeps only that provider, and each get() performs a fresh lookup
 * and module call. A null module result is rejected with a NullPointerException by the static
 * provideGamesApi.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.GamesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideGamesApiFactory implements Factory<GamesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideGamesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GamesApi get() {
    return provideGamesApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideGamesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideGamesApiFactory(retrofitProvider);
  }

  public static GamesApi provideGamesApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideGamesApi(retrofit));
  }
}
