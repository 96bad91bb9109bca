/*
 * Builds a BettingApi from the Retrofit supplied by its one provider, through
 * DataProvidesModule.INSTANCE.provideBettingApi. Each get() reads the provider and calls the
 * module again, keeping nothing between calls. checkNotNullFromProvides makes a null module result
 * fail at once with a NullPointerException.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.BettingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideBettingApiFactory implements Factory<BettingApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideBettingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BettingApi get() {
    return provideBettingApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideBettingApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideBettingApiFactory(retrofitProvider);
  }

  public static BettingApi provideBettingApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideBettingApi(retrofit));
  }
}
