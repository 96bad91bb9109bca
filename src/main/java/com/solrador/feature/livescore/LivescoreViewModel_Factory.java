/*
 * Builds LivescoreViewModel instances for Dagger: get draws a DashboardRepository from the stored
 * provider and passes it to newInstance, so every call returns a new view model.
 */
package com.solrador.feature.livescore;

import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LivescoreViewModel_Factory implements Factory<LivescoreViewModel> {
  /**
   * Kept unresolved; it is queried on each get call rather than in the constructor.
   */
  private final Provider<DashboardRepository> repoProvider;

  public LivescoreViewModel_Factory(Provider<DashboardRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LivescoreViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static LivescoreViewModel_Factory create(Provider<DashboardRepository> repoProvider) {
    return new LivescoreViewModel_Factory(repoProvider);
  }

  public static LivescoreViewModel newInstance(DashboardRepository repo) {
    return new LivescoreViewModel(repo);
  }
}
