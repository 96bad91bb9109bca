/*
 * Produces VerifyChallengeViewModel instances for Dagger from a provider of
 * VerifyChallengeUseCase. The instance factory, create(), and the static newInstance() both
 * construct through the same single-argument constructor.
 */
package com.solrador.feature.auth;

import com.solrador.domain.usecase.VerifyChallengeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifyChallengeViewModel_Factory implements Factory<VerifyChallengeViewModel> {
  private final Provider<VerifyChallengeUseCase> verifyProvider;

  public VerifyChallengeViewModel_Factory(Provider<VerifyChallengeUseCase> verifyProvider) {
    this.verifyProvider = verifyProvider;
  }

  @Override
  public VerifyChallengeViewModel get() {
    // The use case is fetched from the provider each time, and each call builds a new view model
    // around it.
    return newInstance(verifyProvider.get());
  }

  public static VerifyChallengeViewModel_Factory create(
      Provider<VerifyChallengeUseCase> verifyProvider) {
    return new VerifyChallengeViewModel_Factory(verifyProvider);
  }

  public static VerifyChallengeViewModel newInstance(VerifyChallengeUseCase verify) {
    return new VerifyChallengeViewModel(verify);
  }
}
