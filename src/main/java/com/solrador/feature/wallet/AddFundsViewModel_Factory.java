/*
 * Builds AddFundsViewModel objects for the injector from a Provider of WalletRepository; get() and
 * direct callers both use newInstance, so the constructor is called in one place.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddFundsViewModel_Factory implements Factory<AddFundsViewModel> {
  private final Provider<WalletRepository> repoProvider;

  public AddFundsViewModel_Factory(Provider<WalletRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddFundsViewModel get() {
    // Each call asks the provider again and creates a new AddFundsViewModel.
    return newInstance(repoProvider.get());
  }

  public static AddFundsViewModel_Factory create(Provider<WalletRepository> repoProvider) {
    return new AddFundsViewModel_Factory(repoProvider);
  }

  public static AddFundsViewModel newInstance(WalletRepository repo) {
    return new AddFundsViewModel(repo);
  }
}
