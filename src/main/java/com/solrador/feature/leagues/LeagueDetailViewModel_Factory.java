/*
 * Builds LeagueDetailViewModel objects for Dagger from a LeaguesRepository provider. get() reads
 * the provider and passes the result to newInstance(), which calls the constructor directly and
 * can also be used without a provider.
 */
package com.solrador.feature.leagues;

import com.solrador.domain.repository.LeaguesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeagueDetailViewModel_Factory implements Factory<LeagueDetailViewModel> {
  private final Provider<LeaguesRepository> repoProvider;

  public LeagueDetailViewModel_Factory(Provider<LeaguesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LeagueDetailViewModel get() {
    // The provider is read on every call, so each get() returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static LeagueDetailViewModel_Factory create(Provider<LeaguesRepository> repoProvider) {
    // Returns a new factory on every call.
    return new LeagueDetailViewModel_Factory(repoProvider);
  }

  public static LeagueDetailViewModel newInstance(LeaguesRepository repo) {
    return new LeagueDetailViewModel(repo);
  }
}
