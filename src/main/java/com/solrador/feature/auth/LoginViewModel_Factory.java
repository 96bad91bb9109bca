/*
 * Creates LoginViewModel instances for Dagger from five dependency providers: login, Google login,
 * app config, resend verification and user preferences. The constructor only stores the providers.
 * get() resolves them and hands the results to newInstance(), and create() is a static shortcut to
 * the constructor.
 */
package com.solrador.feature.auth;

import com.solrador.core.datastore.UserPreferences;
import com.solrador.domain.usecase.GetAppConfigUseCase;
import com.solrador.domain.usecase.GoogleLoginUseCase;
import com.solrador.domain.usecase.LoginUseCase;
import com.solrador.domain.usecase.ResendVerificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUseCase> loginProvider;

  private final Provider<GoogleLoginUseCase> googleLoginUseCaseProvider;

  private final Provider<GetAppConfigUseCase> getAppConfigProvider;

  private final Provider<ResendVerificationUseCase> resendVerificationUseCaseProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginProvider,
      Provider<GoogleLoginUseCase> googleLoginUseCaseProvider,
      Provider<GetAppConfigUseCase> getAppConfigProvider,
      Provider<ResendVerificationUseCase> resendVerificationUseCaseProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.loginProvider = loginProvider;
    this.googleLoginUseCaseProvider = googleLoginUseCaseProvider;
    this.getAppConfigProvider = getAppConfigProvider;
    this.resendVerificationUseCaseProvider = resendVerificationUseCaseProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public LoginViewModel get() {
    // All five providers are resolved left to right on every call, so each get() yields a new
    // LoginViewModel. Any sharing or laziness of the dependencies comes from the providers, not
    // from this factory.
    return newInstance(loginProvider.get(), googleLoginUseCaseProvider.get(), getAppConfigProvider.get(), resendVerificationUseCaseProvider.get(), userPrefsProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginProvider,
      Provider<GoogleLoginUseCase> googleLoginUseCaseProvider,
      Provider<GetAppConfigUseCase> getAppConfigProvider,
      Provider<ResendVerificationUseCase> resendVerificationUseCaseProvider,
      Provider<UserPreferences> userPrefsProvider) {
    // Same as calling the constructor; the parameter order here must stay aligned with the
    // constructor's so that each provider lands in its own field.
    return new LoginViewModel_Factory(loginProvider, googleLoginUseCaseProvider, getAppConfigProvider, resendVerificationUseCaseProvider, userPrefsProvider);
  }

  /**
   * Lets a caller that already holds the resolved dependencies build the view model without
   * providers. Because get() also funnels through here, a change to the LoginViewModel constructor
   * needs editing in just this call.
   */
  public static LoginViewModel newInstance(LoginUseCase login,
      GoogleLoginUseCase googleLoginUseCase, GetAppConfigUseCase getAppConfig,
      ResendVerificationUseCase resendVerificationUseCase, UserPreferences userPrefs) {
    return new LoginViewModel(login, googleLoginUseCase, getAppConfig, resendVerificationUseCase, userPrefs);
  }
}
