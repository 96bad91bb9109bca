/*
 * Builds ForgotPasswordViewModel instances for Dagger by resolving a ForgotPasswordUseCase from
 * the stored provider. The create() and get() path and the static newInstance() path both end in
 * the same constructor call.
 */
package com.solrador.feature.auth;

import com.solrador.domain.usecase.ForgotPasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ForgotPasswordUseCase> forgotPasswordProvider;

  public ForgotPasswordViewModel_Factory(Provider<ForgotPasswordUseCase> forgotPasswordProvider) {
    this.forgotPasswordProvider = forgotPasswordProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // The provider is asked on every call, so each get() returns a new view model; whether the use
    // case is shared depends on how that provider is scoped.
    return newInstance(forgotPasswordProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<ForgotPasswordUseCase> forgotPasswordProvider) {
    return new ForgotPasswordViewModel_Factory(forgotPasswordProvider);
  }

  public static ForgotPasswordViewModel newInstance(ForgotPasswordUseCase forgotPassword) {
    return new ForgotPasswordViewModel(forgotPassword);
  }
}
