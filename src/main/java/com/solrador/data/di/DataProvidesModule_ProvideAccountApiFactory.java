/*
 * Turns the Retrofit from its single provider into an AccountApi by calling
 * DataProvidesModule.INSTANCE.provideAccountApi. get() queries the provider on every call and
 * stores no result. The static provideAccountApi throws a NullPointerException if the module
 * returns null, so callers never get a null API.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideAccountApiFactory implements Factory<AccountApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideAccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideAccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideAccountApiFactory(retrofitProvider);
  }

  public static AccountApi provideAccountApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideAccountApi(retrofit));
  }
}
