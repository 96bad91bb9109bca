/*
 * Builds GameShareViewModel for Dagger from three providers: game invites, friends and dashboard
 * repositories. The constructor stores them. get resolves each one on every call and passes the
 * results, in that order, to newInstance, which calls the GameShareViewModel constructor. create
 * is the static way to wrap the same three providers in a new factory.
 */
package com.solrador.feature.games;

import com.solrador.domain.repository.DashboardRepository;
import com.solrador.domain.repository.FriendsRepository;
import com.solrador.domain.repository.GameInviteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GameShareViewModel_Factory implements Factory<GameShareViewModel> {
  private final Provider<GameInviteRepository> invitesProvider;

  private final Provider<FriendsRepository> friendsRepoProvider;

  private final Provider<DashboardRepository> dashboardProvider;

  public GameShareViewModel_Factory(Provider<GameInviteRepository> invitesProvider,
      Provider<FriendsRepository> friendsRepoProvider,
      Provider<DashboardRepository> dashboardProvider) {
    this.invitesProvider = invitesProvider;
    this.friendsRepoProvider = friendsRepoProvider;
    this.dashboardProvider = dashboardProvider;
  }

  @Override
  public GameShareViewModel get() {
    // The invites provider is asked first and the dashboard provider last, since Java evaluates
    // arguments left to right; if any of them throws, no ViewModel is returned.
    return newInstance(invitesProvider.get(), friendsRepoProvider.get(), dashboardProvider.get());
  }

  public static GameShareViewModel_Factory create(Provider<GameInviteRepository> invitesProvider,
      Provider<FriendsRepository> friendsRepoProvider,
      Provider<DashboardRepository> dashboardProvider) {
    return new GameShareViewModel_Factory(invitesProvider, friendsRepoProvider, dashboardProvider);
  }

  /**
   * The three repository types are distinct, so a parameter order that disagrees with the
   * constructor's fails to compile rather than passing one repository in place of another.
   */
  public static GameShareViewModel newInstance(GameInviteRepository invites,
      FriendsRepository friendsRepo, DashboardRepository dashboard) {
    return new GameShareViewModel(invites, friendsRepo, dashboard);
  }
}
