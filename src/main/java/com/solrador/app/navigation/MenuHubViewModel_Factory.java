/*
 * Constructs MenuHubViewModel from settings, wallet and agent repositories supplied through
 * providers. The factory holds the providers rather than the repositories, so each get pulls
 * current values and builds a fresh view model. newInstance takes already resolved repositories.
 */
package com.solrador.app.navigation;

import com.solrador.domain.repository.AgentRepository;
import com.solrador.domain.repository.SettingsRepository;
import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MenuHubViewModel_Factory implements Factory<MenuHubViewModel> {
  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  private final Provider<AgentRepository> agentRepoProvider;

  public MenuHubViewModel_Factory(Provider<SettingsRepository> settingsRepoProvider,
      Provider<WalletRepository> walletRepoProvider, Provider<AgentRepository> agentRepoProvider) {
    this.settingsRepoProvider = settingsRepoProvider;
    this.walletRepoProvider = walletRepoProvider;
    this.agentRepoProvider = agentRepoProvider;
  }

  @Override
  public MenuHubViewModel get() {
    // Arguments are resolved left to right (settings, then wallet, then agent), matching the view
    // model constructor's parameter order.
    return newInstance(settingsRepoProvider.get(), walletRepoProvider.get(), agentRepoProvider.get());
  }

  public static MenuHubViewModel_Factory create(
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<WalletRepository> walletRepoProvider, Provider<AgentRepository> agentRepoProvider) {
    // Unlike the dependency-free factories, create makes a new factory on each call because the
    // factory carries providers.
    return new MenuHubViewModel_Factory(settingsRepoProvider, walletRepoProvider, agentRepoProvider);
  }

  public static MenuHubViewModel newInstance(SettingsRepository settingsRepo,
      WalletRepository walletRepo, AgentRepository agentRepo) {
    return new MenuHubViewModel(settingsRepo, walletRepo, agentRepo);
  }
}
