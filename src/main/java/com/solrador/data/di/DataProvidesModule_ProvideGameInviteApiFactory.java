/*
 * Supplies a GameInviteApi as a Dagger Factory, built by
 * DataProvidesModule.INSTANCE.provideGameInviteApi from the Retrofit that retrofitProvider
 * returns. The provider is consulted on every get(), and this class stores no API between calls.
 * If the module returns null, checkNotNullFromProvides throws a NullPointerException instead.
 */
package com.solrador.data.di;

import com.solrador.data.remote.api.GameInviteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DataProvidesModule_ProvideGameInviteApiFactory implements Factory<GameInviteApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DataProvidesModule_ProvideGameInviteApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameInviteApi get() {
    return provideGameInviteApi(retrofitProvider.get());
  }

  public static DataProvidesModule_ProvideGameInviteApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DataProvidesModule_ProvideGameInviteApiFactory(retrofitProvider);
  }

  public static GameInviteApi provideGameInviteApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DataProvidesModule.INSTANCE.provideGameInviteApi(retrofit));
  }
}
