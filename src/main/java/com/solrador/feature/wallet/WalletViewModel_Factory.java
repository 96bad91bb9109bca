/*
 * Builds WalletViewModel instances for injection. get pulls a WalletRepository from the held
 * provider on each call and passes it to newInstance, so every call yields a new view model.
 * create wraps a provider in a factory.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new WalletViewModel on every get().
 */
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<WalletRepository> repoProvider;

  public WalletViewModel_Factory(Provider<WalletRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WalletViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static WalletViewModel_Factory create(Provider<WalletRepository> repoProvider) {
    return new WalletViewModel_Factory(repoProvider);
  }

  public static WalletViewModel newInstance(WalletRepository repo) {
    return new WalletViewModel(repo);
  }
}
