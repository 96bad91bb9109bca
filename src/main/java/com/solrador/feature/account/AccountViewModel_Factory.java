/*
 * Builds AccountViewModel instances from four repository providers. create wraps the providers
 * once, and each get call resolves all four at that moment and hands the results to the static
 * newInstance, which runs the constructor. newInstance stays static so code that already holds the
 * four repositories can build a view model without going through providers.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.DiceRepository;
import com.solrador.domain.repository.GamesRepository;
import com.solrador.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  /**
   * Providers are kept unresolved, so no repository is fetched until get runs.
   */
  private final Provider<DashboardRepository> repoProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<DiceRepository> diceProvider;

  private final Provider<GamesRepository> gamesProvider;

  public AccountViewModel_Factory(Provider<DashboardRepository> repoProvider,
      Provider<SettingsRepository> settingsProvider, Provider<DiceRepository> diceProvider,
      Provider<GamesRepository> gamesProvider) {
    this.repoProvider = repoProvider;
    this.settingsProvider = settingsProvider;
    this.diceProvider = diceProvider;
    this.gamesProvider = gamesProvider;
  }

  @Override
  public AccountViewModel get() {
    // Every call fetches from all four providers again and builds a new view model, with arguments
    // in constructor order: dashboard, settings, dice, games.
    return newInstance(repoProvider.get(), settingsProvider.get(), diceProvider.get(), gamesProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<DashboardRepository> repoProvider,
      Provider<SettingsRepository> settingsProvider, Provider<DiceRepository> diceProvider,
      Provider<GamesRepository> gamesProvider) {
    return new AccountViewModel_Factory(repoProvider, settingsProvider, diceProvider, gamesProvider);
  }

  public static AccountViewModel newInstance(DashboardRepository repo,
      SettingsRepository settings, DiceRepository dice, GamesRepository games) {
    return new AccountViewModel(repo, settings, dice, games);
  }
}
