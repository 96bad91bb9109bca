/*
 * Builds SearchViewModel for Dagger from two providers, one for leagues and one for search
 * repositories. Construction and create only store the providers. Repositories are requested when
 * get runs, and newInstance then calls the constructor.
 */
package com.solrador.feature.dashboard;

import com.solrador.domain.repository.LeaguesRepository;
import com.solrador.domain.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<LeaguesRepository> leaguesRepoProvider;

  private final Provider<SearchRepository> searchRepoProvider;

  public SearchViewModel_Factory(Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<SearchRepository> searchRepoProvider) {
    this.leaguesRepoProvider = leaguesRepoProvider;
    this.searchRepoProvider = searchRepoProvider;
  }

  @Override
  public SearchViewModel get() {
    // Asks the leagues provider first, then the search provider, on every call. Each get therefore
    // yields a new SearchViewModel, and an exception from either provider stops construction.
    return newInstance(leaguesRepoProvider.get(), searchRepoProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<LeaguesRepository> leaguesRepoProvider,
      Provider<SearchRepository> searchRepoProvider) {
    return new SearchViewModel_Factory(leaguesRepoProvider, searchRepoProvider);
  }

  public static SearchViewModel newInstance(LeaguesRepository leaguesRepo,
      SearchRepository searchRepo) {
    return new SearchViewModel(leaguesRepo, searchRepo);
  }
}
