/*
 * Creates a MatchCenterApi as a Dagger Factory by passing the Retrofit from retrofitProvider to
 * DataProvidesModule.INSTANCE.provideMatchCenterApi. The provider is the only state, and it is
 * read anew on each get() call. The static provideMatchCenterApi throws a NullPointerException if
 * the module produces null, so a null API is never returned.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.MatchCenterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideMatchCenterApiFactory implements Factory<MatchCenterApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideMatchCenterApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MatchCenterApi get() {
    return provideMatchCenterApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideMatchCenterApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideMatchCenterApiFactory(retrofitProvider);
  }

  public static MatchCenterApi provideMatchCenterApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideMatchCenterApi(retrofit));
  }
}
