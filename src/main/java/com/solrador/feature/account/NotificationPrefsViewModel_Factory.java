/*
 * Builds NotificationPrefsViewModel instances for dependency injection. create wraps a repository
 * provider in a factory. Each get() asks that provider for a repository and hands it to
 * newInstance, which calls the view model constructor directly.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates NotificationPrefsViewModel from one repository provider.
 */
public final class NotificationPrefsViewModel_Factory implements Factory<NotificationPrefsViewModel> {
  private final Provider<NotificationRepository> repoProvider;

  public NotificationPrefsViewModel_Factory(Provider<NotificationRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public NotificationPrefsViewModel get() {
    // A new view model is built on every call; whether the repository instance is shared depends
    // only on the provider.
    return newInstance(repoProvider.get());
  }

  public static NotificationPrefsViewModel_Factory create(Provider<NotificationRepository> repoProvider) {
    return new NotificationPrefsViewModel_Factory(repoProvider);
  }

  public static NotificationPrefsViewModel newInstance(NotificationRepository repo) {
    return new NotificationPrefsViewModel(repo);
  }
}
