/*
 * Factory for HistoryViewModel. get() takes a WalletRepository from the stored provider and passes
 * it to newInstance, so each call builds a new view model. The static create method wraps a
 * provider in a factory.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new HistoryViewModel on every get().
 */
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<WalletRepository> repoProvider;

  public HistoryViewModel_Factory(Provider<WalletRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public HistoryViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<WalletRepository> repoProvider) {
    return new HistoryViewModel_Factory(repoProvider);
  }

  public static HistoryViewModel newInstance(WalletRepository repo) {
    return new HistoryViewModel(repo);
  }
}
