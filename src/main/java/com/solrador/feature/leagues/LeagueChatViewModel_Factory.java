/*
 * Builds LeagueChatViewModel objects for Dagger from a LeaguesRepository provider. get() reads the
 * provider and passes the result to newInstance(), which calls the constructor directly and can
 * also be used without a provider.
 */
package com.solrador.feature.leagues;

import com.solrador.domain.repository.LeaguesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeagueChatViewModel_Factory implements Factory<LeagueChatViewModel> {
  private final Provider<LeaguesRepository> repoProvider;

  public LeagueChatViewModel_Factory(Provider<LeaguesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LeagueChatViewModel get() {
    // The provider is read on every call, so each get() returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static LeagueChatViewModel_Factory create(Provider<LeaguesRepository> repoProvider) {
    // Returns a new factory on every call.
    return new LeagueChatViewModel_Factory(repoProvider);
  }

  public static LeagueChatViewModel newInstance(LeaguesRepository repo) {
    return new LeagueChatViewModel(repo);
  }
}
