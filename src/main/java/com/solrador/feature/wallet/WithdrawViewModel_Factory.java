/*
 * Builds WithdrawViewModel for Dagger. The factory stores one provider per dependency. Each get
 * call reads both providers and passes the values to newInstance, which calls the constructor with
 * the wallet repository first and the settings repository second.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.SettingsRepository;
import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WithdrawViewModel_Factory implements Factory<WithdrawViewModel> {
  private final Provider<WalletRepository> repoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  public WithdrawViewModel_Factory(Provider<WalletRepository> repoProvider,
      Provider<SettingsRepository> settingsRepoProvider) {
    this.repoProvider = repoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
  }

  @Override
  public WithdrawViewModel get() {
    // Both providers are read on every call, so whether two view models share a repository depends
    // on how those providers are scoped.
    return newInstance(repoProvider.get(), settingsRepoProvider.get());
  }

  public static WithdrawViewModel_Factory create(Provider<WalletRepository> repoProvider,
      Provider<SettingsRepository> settingsRepoProvider) {
    return new WithdrawViewModel_Factory(repoProvider, settingsRepoProvider);
  }

  public static WithdrawViewModel newInstance(WalletRepository repo,
      SettingsRepository settingsRepo) {
    return new WithdrawViewModel(repo, settingsRepo);
  }
}
