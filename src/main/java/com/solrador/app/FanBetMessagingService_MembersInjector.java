/*
 * Fills three fields of a FanBetMessagingService instance (a DashboardRepository, a WinEventBus
 * and a DeepLinkBus) from Dagger providers. injectMembers pulls one value from each provider and
 * hands it to the matching static setter. Each setter assigns the field directly, so those fields
 * must be reachable from this package.
 */
package com.solrador.app;

import com.solrador.app.navigation.DeepLinkBus;
import com.solrador.domain.repository.DashboardRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FanBetMessagingService_MembersInjector implements MembersInjector<FanBetMessagingService> {
  private final Provider<DashboardRepository> dashboardRepoProvider;

  private final Provider<WinEventBus> winEventBusProvider;

  private final Provider<DeepLinkBus> deepLinkBusProvider;

  public FanBetMessagingService_MembersInjector(
      Provider<DashboardRepository> dashboardRepoProvider,
      Provider<WinEventBus> winEventBusProvider, Provider<DeepLinkBus> deepLinkBusProvider) {
    this.dashboardRepoProvider = dashboardRepoProvider;
    this.winEventBusProvider = winEventBusProvider;
    this.deepLinkBusProvider = deepLinkBusProvider;
  }

  public static MembersInjector<FanBetMessagingService> create(
      Provider<DashboardRepository> dashboardRepoProvider,
      Provider<WinEventBus> winEventBusProvider, Provider<DeepLinkBus> deepLinkBusProvider) {
    return new FanBetMessagingService_MembersInjector(dashboardRepoProvider, winEventBusProvider, deepLinkBusProvider);
  }

  @Override
  public void injectMembers(FanBetMessagingService instance) {
    // Each provider's get() is called once per injectMembers call, in the order repository, win
    // bus, deep-link bus. Whether repeated calls yield the same object depends on the provider's
    // binding scope.
    injectDashboardRepo(instance, dashboardRepoProvider.get());
    injectWinEventBus(instance, winEventBusProvider.get());
    injectDeepLinkBus(instance, deepLinkBusProvider.get());
  }

  /**
   * The static setters let other code inject a single field without building the whole injector.
   */
  public static void injectDashboardRepo(FanBetMessagingService instance,
      DashboardRepository dashboardRepo) {
    instance.dashboardRepo = dashboardRepo;
  }

  public static void injectWinEventBus(FanBetMessagingService instance, WinEventBus winEventBus) {
    instance.winEventBus = winEventBus;
  }

  public static void injectDeepLinkBus(FanBetMessagingService instance, DeepLinkBus deepLinkBus) {
    instance.deepLinkBus = deepLinkBus;
  }
}
