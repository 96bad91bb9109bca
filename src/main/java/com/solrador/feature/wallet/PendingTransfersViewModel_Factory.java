/*
 * Builds PendingTransfersViewModel objects for the injector from a Provider of TransferRepository;
 * get() and direct callers share newInstance, so there is a single constructor call.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingTransfersViewModel_Factory implements Factory<PendingTransfersViewModel> {
  private final Provider<TransferRepository> repoProvider;

  public PendingTransfersViewModel_Factory(Provider<TransferRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PendingTransfersViewModel get() {
    // The provider is queried on every call, and each call returns a new
    // PendingTransfersViewModel; nothing is cached.
    return newInstance(repoProvider.get());
  }

  public static PendingTransfersViewModel_Factory create(
      Provider<TransferRepository> repoProvider) {
    return new PendingTransfersViewModel_Factory(repoProvider);
  }

  public static PendingTransfersViewModel newInstance(TransferRepository repo) {
    return new PendingTransfersViewModel(repo);
  }
}
