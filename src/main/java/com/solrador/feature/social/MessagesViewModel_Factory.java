/*
 * Dagger factory that creates MessagesViewModel from a messaging repository obtained through a
 * provider.
 */
package com.solrador.feature.social;

import com.solrador.domain.repository.MessagingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<MessagingRepository> repoProvider;

  public MessagesViewModel_Factory(Provider<MessagingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MessagesViewModel get() {
    // The repository is fetched anew on each call, and a new MessagesViewModel is returned every
    // time.
    return newInstance(repoProvider.get());
  }

  public static MessagesViewModel_Factory create(Provider<MessagingRepository> repoProvider) {
    return new MessagesViewModel_Factory(repoProvider);
  }

  /**
   * Lets callers build the view model directly with a repository they already hold.
   */
  public static MessagesViewModel newInstance(MessagingRepository repo) {
    return new MessagesViewModel(repo);
  }
}
