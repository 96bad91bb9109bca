/*
 * Produces an AgentApi as a Dagger Factory by passing the Retrofit from retrofitProvider to
 * DataProvidesModule.INSTANCE.provideAgentApi. The provider is read again on each get(), with no
 * caching in this class. A null from the module is turned into a NullPointerException by
 * checkNotNullFromProvides.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.AgentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideAgentApiFactory implements Factory<AgentApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideAgentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AgentApi get() {
    return provideAgentApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideAgentApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideAgentApiFactory(retrofitProvider);
  }

  public static AgentApi provideAgentApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideAgentApi(retrofit));
  }
}
