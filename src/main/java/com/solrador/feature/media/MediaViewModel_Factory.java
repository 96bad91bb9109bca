/*
 * Builds MediaViewModel instances for Dagger: get takes a DashboardRepository from the stored
 * provider and hands it to newInstance, so each call gives a new view model.
 */
package com.solrador.feature.media;

import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaViewModel_Factory implements Factory<MediaViewModel> {
  /**
   * It is queried on each get call, not at construction.
   */
  private final Provider<DashboardRepository> repoProvider;

  public MediaViewModel_Factory(Provider<DashboardRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MediaViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MediaViewModel_Factory create(Provider<DashboardRepository> repoProvider) {
    return new MediaViewModel_Factory(repoProvider);
  }

  public static MediaViewModel newInstance(DashboardRepository repo) {
    return new MediaViewModel(repo);
  }
}
