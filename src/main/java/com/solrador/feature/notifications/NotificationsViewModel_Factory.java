/*
 * Dagger factory for NotificationsViewModel: create stores a NotificationRepository provider, and
 * each get takes a repository from it and builds a new view model through newInstance. Because
 * that view model's init calls load, every built instance starts fetching its feed.
 */
package com.solrador.feature.notifications;

import com.solrador.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationRepository> repoProvider;

  public NotificationsViewModel_Factory(Provider<NotificationRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public NotificationsViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationRepository> repoProvider) {
    return new NotificationsViewModel_Factory(repoProvider);
  }

  public static NotificationsViewModel newInstance(NotificationRepository repo) {
    return new NotificationsViewModel(repo);
  }
}
