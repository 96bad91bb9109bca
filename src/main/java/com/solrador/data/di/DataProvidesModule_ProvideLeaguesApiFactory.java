/*
 * Supplies a LeaguesApi from the Retrofit held by its single provider, via
 * DataProvidesModule.INSTANCE.provideLeaguesApi. get() runs the provider lookup and module call
 * each time and keeps no instance. A null from the module becomes a NullPointerException in
 * checkNotNullFromProvides before it reaches any caller.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.LeaguesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideLeaguesApiFactory implements Factory<LeaguesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideLeaguesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LeaguesApi get() {
    return provideLeaguesApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideLeaguesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideLeaguesApiFactory(retrofitProvider);
  }

  public static LeaguesApi provideLeaguesApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideLeaguesApi(retrofit));
  }
}
