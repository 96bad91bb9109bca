/*
 * Creates a ContentApi as a Dagger Factory from the Retrofit that its provider returns, delegating
 * to DataProvidesModule.INSTANCE.provideContentApi. get() repeats the provider lookup and module
 * call on every invocation. The static method throws a NullPointerException if the module yields
 * null.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideContentApiFactory implements Factory<ContentApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideContentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentApi get() {
    return provideContentApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideContentApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideContentApiFactory(retrofitProvider);
  }

  public static ContentApi provideContentApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideContentApi(retrofit));
  }
}
