/*
 * Hands the Retrofit from its provider to DataProvidesModule.INSTANCE.provideDiceApi and returns
 * the resulting DiceApi. No API instance is cached, so every get() reads the provider and runs the
 * module method again. A null from the module surfaces as a NullPointerException.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.DiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideDiceApiFactory implements Factory<DiceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideDiceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiceApi get() {
    return provideDiceApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideDiceApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideDiceApiFactory(retrofitProvider);
  }

  public static DiceApi provideDiceApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideDiceApi(retrofit));
  }
}
