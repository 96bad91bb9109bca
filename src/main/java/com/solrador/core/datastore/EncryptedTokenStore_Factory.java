/*
 * Builds EncryptedTokenStore from an Android Context obtained through a provider. Each get
 * resolves the context afresh and constructs a new store, while newInstance skips the provider
 * when a context is already at hand.
 */
package com.solrador.core.datastore;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EncryptedTokenStore_Factory implements Factory<EncryptedTokenStore> {
  private final Provider<Context> contextProvider;

  public EncryptedTokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptedTokenStore get() {
    return newInstance(contextProvider.get());
  }

  public static EncryptedTokenStore_Factory create(Provider<Context> contextProvider) {
    return new EncryptedTokenStore_Factory(contextProvider);
  }

  public static EncryptedTokenStore newInstance(Context context) {
    return new EncryptedTokenStore(context);
  }
}
