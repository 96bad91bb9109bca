/*
 * Builds LeaguesBrowseViewModel objects for Dagger from a LeaguesRepository provider. get() reads
 * the provider and passes the result to newInstance(), which calls the constructor directly and
 * can also be used without a provider.
 */
package com.solrador.feature.leagues;

import com.solrador.domain.repository.LeaguesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeaguesBrowseViewModel_Factory implements Factory<LeaguesBrowseViewModel> {
  private final Provider<LeaguesRepository> repoProvider;

  public LeaguesBrowseViewModel_Factory(Provider<LeaguesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LeaguesBrowseViewModel get() {
    // The provider is read on every call, so each get() returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static LeaguesBrowseViewModel_Factory create(Provider<LeaguesRepository> repoProvider) {
    // Returns a new factory on every call; nothing is cached.
    return new LeaguesBrowseViewModel_Factory(repoProvider);
  }

  public static LeaguesBrowseViewModel newInstance(LeaguesRepository repo) {
    return new LeaguesBrowseViewModel(repo);
  }
}
