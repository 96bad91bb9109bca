/*
 * Supplies a BlogApi by calling DataProvidesModule.INSTANCE.provideBlogApi with the Retrofit from
 * retrofitProvider. The factory holds just that provider and caches no API instance across get()
 * calls. A null return from the module throws a NullPointerException in the static provideBlogApi.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.BlogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideBlogApiFactory implements Factory<BlogApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideBlogApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BlogApi get() {
    return provideBlogApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideBlogApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideBlogApiFactory(retrofitProvider);
  }

  public static BlogApi provideBlogApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideBlogApi(retrofit));
  }
}
