/*
 * Creates AppViewModel instances for dependency injection from eleven Providers, one for each
 * constructor argument. The constructor, or the static create method, stores the providers. Each
 * get() call then resolves every provider and passes the values to newInstance, which calls the
 * AppViewModel constructor. The argument order in get, create and newInstance must match the
 * parameter order of the AppViewModel constructor, or values of the same type could be swapped
 * without the compiler noticing.
 */
package com.solrador.app;

import com.solrador.app.navigation.DeepLinkBus;
import com.solrador.core.datastore.TokenStore;
import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.repository.AuthRepository;
import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.LeaguesRepository;
import com.solrador.domain.usecase.GetCurrentUserUseCase;
import com.solrador.domain.usecase.HasSessionUseCase;
import com.solrador.domain.usecase.LogoutUseCase;
import com.solrador.domain.usecase.ObserveAuthStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  /**
   * Providers are kept instead of resolved values, so each dependency is looked up when get() runs
   * rather than when the factory is built.
   */
  private final Provider<HasSessionUseCase> hasSessionProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserProvider;

  private final Provider<ObserveAuthStateUseCase> observeAuthStateProvider;

  private final Provider<LogoutUseCase> logoutProvider;

  private final Provider<AuthRepository> authRepoProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DashboardRepository> dashboardRepoProvider;

  private final Provider<LeaguesRepository> leaguesRepoProvider;

  private final Provider<DeepLinkBus> deepLinkBusProvider;

  private final Provider<WinEventBus> winEventBusProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies
   * yet.
   */
  public AppViewModel_Factory(Provider<HasSessionUseCase> hasSessionProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserProvider,
      Provider<ObserveAuthStateUseCase> observeAuthStateProvider,
      Provider<LogoutUseCase> logoutProvider, Provider<AuthRepository> authRepoProvider,
      Provider<UserPreferences> userPrefsProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<DashboardRepository> dashboardRepoProvider,
      Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<DeepLinkBus> deepLinkBusProvider, Provider<WinEventBus> winEventBusProvider) {
    this.hasSessionProvider = hasSessionProvider;
    this.getCurrentUserProvider = getCurrentUserProvider;
    this.observeAuthStateProvider = observeAuthStateProvider;
    this.logoutProvider = logoutProvider;
    this.authRepoProvider = authRepoProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.dashboardRepoProvider = dashboardRepoProvider;
    this.leaguesRepoProvider = leaguesRepoProvider;
    this.deepLinkBusProvider = deepLinkBusProvider;
    this.winEventBusProvider = winEventBusProvider;
  }

  @Override
  public AppViewModel get() {
    // Calls all eleven providers in field order on every invocation. Whether two AppViewModels
    // share a dependency depends on how that provider is scoped, not on this factory.
    return newInstance(hasSessionProvider.get(), getCurrentUserProvider.get(), observeAuthStateProvider.get(), logoutProvider.get(), authRepoProvider.get(), userPrefsProvider.get(), tokenStoreProvider.get(), dashboardRepoProvider.get(), leaguesRepoProvider.get(), deepLinkBusProvider.get(), winEventBusProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameters in the same order, so a caller
   * can build the factory without naming the constructor.
   */
  public static AppViewModel_Factory create(Provider<HasSessionUseCase> hasSessionProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserProvider,
      Provider<ObserveAuthStateUseCase> observeAuthStateProvider,
      Provider<LogoutUseCase> logoutProvider, Provider<AuthRepository> authRepoProvider,
      Provider<UserPreferences> userPrefsProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<DashboardRepository> dashboardRepoProvider,
      Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<DeepLinkBus> deepLinkBusProvider, Provider<WinEventBus> winEventBusProvider) {
    return new AppViewModel_Factory(hasSessionProvider, getCurrentUserProvider, observeAuthStateProvider, logoutProvider, authRepoProvider, userPrefsProvider, tokenStoreProvider, dashboardRepoProvider, leaguesRepoProvider, deepLinkBusProvider, winEventBusProvider);
  }

  /**
   * Builds an AppViewModel directly from already-resolved values and skips the providers entirely.
   * This is the single place that calls the AppViewModel constructor.
   */
  public static AppViewModel newInstance(HasSessionUseCase hasSession,
      GetCurrentUserUseCase getCurrentUser, ObserveAuthStateUseCase observeAuthState,
      LogoutUseCase logout, AuthRepository authRepo, UserPreferences userPrefs,
      TokenStore tokenStore, DashboardRepository dashboardRepo, LeaguesRepository leaguesRepo,
      DeepLinkBus deepLinkBus, WinEventBus winEventBus) {
    return new AppViewModel(hasSession, getCurrentUser, observeAuthState, logout, authRepo, userPrefs, tokenStore, dashboardRepo, leaguesRepo, deepLinkBus, winEventBus);
  }
}
