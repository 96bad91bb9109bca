/*
 * Builds PinSettingsViewModel objects for the injector from a Provider of WalletRepository; get()
 * and direct callers both use newInstance, so construction happens in one place.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinSettingsViewModel_Factory implements Factory<PinSettingsViewModel> {
  private final Provider<WalletRepository> repoProvider;

  public PinSettingsViewModel_Factory(Provider<WalletRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PinSettingsViewModel get() {
    // Each call asks the provider again and makes a new PinSettingsViewModel.
    return newInstance(repoProvider.get());
  }

  public static PinSettingsViewModel_Factory create(Provider<WalletRepository> repoProvider) {
    return new PinSettingsViewModel_Factory(repoProvider);
  }

  public static PinSettingsViewModel newInstance(WalletRepository repo) {
    return new PinSettingsViewModel(repo);
  }
}
