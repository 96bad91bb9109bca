/*
 * Yields a BetsApi by handing the provided Retrofit to DataProvidesModule.INSTANCE.provideBetsApi.
 * The only state is the Retrofit provider, which every get() consults anew. The static
 * provideBetsApi rejects a null module result with a NullPointerException rather than passing it
 * on.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.BetsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideBetsApiFactory implements Factory<BetsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideBetsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BetsApi get() {
    return provideBetsApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideBetsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideBetsApiFactory(retrofitProvider);
  }

  public static BetsApi provideBetsApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideBetsApi(retrofit));
  }
}
