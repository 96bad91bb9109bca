/*
 * Builds DashboardViewModel for Dagger from six providers: the current-user use case, the
 * dashboard, games, settings and wallet repositories, and user preferences. The constructor and
 * create only store the providers and ask none of them for a value. Values are fetched only when
 * get runs, which then passes them to newInstance.
 */
package com.solrador.feature.dashboard;

import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.GamesRepository;
import com.solrador.domain.repository.SettingsRepository;
import com.solrador.domain.repository.WalletRepository;
import com.solrador.domain.usecase.GetCurrentUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<GetCurrentUserUseCase> getCurrentUserProvider;

  private final Provider<DashboardRepository> repoProvider;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<GamesRepository> gamesProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  public DashboardViewModel_Factory(Provider<GetCurrentUserUseCase> getCurrentUserProvider,
      Provider<DashboardRepository> repoProvider, Provider<UserPreferences> prefsProvider,
      Provider<GamesRepository> gamesProvider, Provider<SettingsRepository> settingsRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    this.getCurrentUserProvider = getCurrentUserProvider;
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
    this.gamesProvider = gamesProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.walletRepoProvider = walletRepoProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Each of the six providers is asked once per call, in constructor-parameter order, so every
    // get makes a new DashboardViewModel. If any provider throws, the exception propagates and no
    // instance is built.
    return newInstance(getCurrentUserProvider.get(), repoProvider.get(), prefsProvider.get(), gamesProvider.get(), settingsRepoProvider.get(), walletRepoProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<GetCurrentUserUseCase> getCurrentUserProvider,
      Provider<DashboardRepository> repoProvider, Provider<UserPreferences> prefsProvider,
      Provider<GamesRepository> gamesProvider, Provider<SettingsRepository> settingsRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    return new DashboardViewModel_Factory(getCurrentUserProvider, repoProvider, prefsProvider, gamesProvider, settingsRepoProvider, walletRepoProvider);
  }

  /**
   * Takes the six dependencies in the same order as the constructor and create. Passes them
   * straight through, so a change to DashboardViewModel's constructor must be mirrored here, in
   * get and in create.
   */
  public static DashboardViewModel newInstance(GetCurrentUserUseCase getCurrentUser,
      DashboardRepository repo, UserPreferences prefs, GamesRepository games,
      SettingsRepository settingsRepo, WalletRepository walletRepo) {
    return new DashboardViewModel(getCurrentUser, repo, prefs, games, settingsRepo, walletRepo);
  }
}
