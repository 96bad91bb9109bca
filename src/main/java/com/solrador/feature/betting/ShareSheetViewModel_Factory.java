/*
 * Builds ShareSheetViewModel instances for dependency injection from a single MessagingRepository
 * provider. get resolves the provider and passes the result to the static newInstance, and create
 * wraps the provider in a new factory.
 */
package com.solrador.feature.betting;

import com.solrador.domain.repository.MessagingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareSheetViewModel_Factory implements Factory<ShareSheetViewModel> {
  private final Provider<MessagingRepository> repoProvider;

  public ShareSheetViewModel_Factory(Provider<MessagingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ShareSheetViewModel get() {
    // Each call resolves the provider again and returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static ShareSheetViewModel_Factory create(Provider<MessagingRepository> repoProvider) {
    return new ShareSheetViewModel_Factory(repoProvider);
  }

  public static ShareSheetViewModel newInstance(MessagingRepository repo) {
    return new ShareSheetViewModel(repo);
  }
}
