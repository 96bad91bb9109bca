/*
 * Yields a MessagingApi by handing the Retrofit from its one provider to
 * DataProvidesModule.INSTANCE.provideMessagingApi. No API is cached, so every get() repeats both
 * the provider lookup and the module call. checkNotNullFromProvides turns a null module result
 * into a NullPointerException rather than returning it.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.MessagingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideMessagingApiFactory implements Factory<MessagingApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideMessagingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessagingApi get() {
    return provideMessagingApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideMessagingApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideMessagingApiFactory(retrofitProvider);
  }

  public static MessagingApi provideMessagingApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideMessagingApi(retrofit));
  }
}
