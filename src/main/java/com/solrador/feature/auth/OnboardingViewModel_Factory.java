/*
 * Supplies OnboardingViewModel instances to Dagger, taking the OnboardingRepository from a stored
 * provider. get(), create() and newInstance() all end in the one-argument constructor.
 */
package com.solrador.feature.auth;

import com.solrador.domain.repository.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<OnboardingRepository> repoProvider;

  public OnboardingViewModel_Factory(Provider<OnboardingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The repository is requested anew on each call, and every call returns a fresh view model.
    return newInstance(repoProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<OnboardingRepository> repoProvider) {
    return new OnboardingViewModel_Factory(repoProvider);
  }

  public static OnboardingViewModel newInstance(OnboardingRepository repo) {
    return new OnboardingViewModel(repo);
  }
}
