/*
 * Builds SupportViewModel objects for the injector from a Provider of SupportRepository; get() and
 * outside callers share newInstance, so construction happens in one place.
 */
package com.solrador.feature.support;

import com.solrador.domain.repository.SupportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<SupportRepository> repoProvider;

  public SupportViewModel_Factory(Provider<SupportRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SupportViewModel get() {
    // The provider is asked on every call, and each call returns a new SupportViewModel.
    return newInstance(repoProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<SupportRepository> repoProvider) {
    return new SupportViewModel_Factory(repoProvider);
  }

  public static SupportViewModel newInstance(SupportRepository repo) {
    return new SupportViewModel(repo);
  }
}
