/*
 * Creates RegisterViewModel instances for Dagger from providers of the register use case, the
 * onboarding repository, Google login and app config. The providers are held until get(), which
 * resolves all four and passes them to newInstance(). create() simply wraps the constructor.
 */
package com.solrador.feature.auth;

import com.solrador.domain.repository.OnboardingRepository;
import com.solrador.domain.usecase.GetAppConfigUseCase;
import com.solrador.domain.usecase.GoogleLoginUseCase;
import com.solrador.domain.usecase.RegisterUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<RegisterUseCase> registerProvider;

  private final Provider<OnboardingRepository> onboardingProvider;

  private final Provider<GoogleLoginUseCase> googleLoginProvider;

  private final Provider<GetAppConfigUseCase> getAppConfigProvider;

  public RegisterViewModel_Factory(Provider<RegisterUseCase> registerProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<GoogleLoginUseCase> googleLoginProvider,
      Provider<GetAppConfigUseCase> getAppConfigProvider) {
    this.registerProvider = registerProvider;
    this.onboardingProvider = onboardingProvider;
    this.googleLoginProvider = googleLoginProvider;
    this.getAppConfigProvider = getAppConfigProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Resolves the four providers in declaration order on every call, so two get() calls give two
    // separate view models. Whether they share dependencies depends on each provider's scoping.
    return newInstance(registerProvider.get(), onboardingProvider.get(), googleLoginProvider.get(), getAppConfigProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<RegisterUseCase> registerProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<GoogleLoginUseCase> googleLoginProvider,
      Provider<GetAppConfigUseCase> getAppConfigProvider) {
    return new RegisterViewModel_Factory(registerProvider, onboardingProvider, googleLoginProvider, getAppConfigProvider);
  }

  /**
   * Direct construction from already-resolved dependencies; the argument order must match the
   * RegisterViewModel constructor, which get() relies on as well.
   */
  public static RegisterViewModel newInstance(RegisterUseCase register,
      OnboardingRepository onboarding, GoogleLoginUseCase googleLogin,
      GetAppConfigUseCase getAppConfig) {
    return new RegisterViewModel(register, onboarding, googleLogin, getAppConfig);
  }
}
