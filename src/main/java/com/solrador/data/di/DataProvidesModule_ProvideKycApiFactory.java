/*
 * Builds a KycApi by giving the provided Retrofit to DataProvidesModule.INSTANCE.provideKycApi.
 * Every get() re-reads the Retrofit provider, with nothing cached. The static provideKycApi throws
 * a NullPointerException when the module returns null rather than handing null to callers.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.KycApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideKycApiFactory implements Factory<KycApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideKycApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KycApi get() {
    return provideKycApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideKycApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideKycApiFactory(retrofitProvider);
  }

  public static KycApi provideKycApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideKycApi(retrofit));
  }
}
