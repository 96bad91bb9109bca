/*
 * Creates WithdrawalLimitsViewModel from a DashboardRepository provider, the same repository type
 * that the account view model factory takes. create stores the provider once, and each get call
 * resolves it and builds a new view model through the static newInstance.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WithdrawalLimitsViewModel_Factory implements Factory<WithdrawalLimitsViewModel> {
  private final Provider<DashboardRepository> repoProvider;

  public WithdrawalLimitsViewModel_Factory(Provider<DashboardRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WithdrawalLimitsViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static WithdrawalLimitsViewModel_Factory create(
      Provider<DashboardRepository> repoProvider) {
    return new WithdrawalLimitsViewModel_Factory(repoProvider);
  }

  /**
   * Static, so callers that already have the repository can skip the provider.
   */
  public static WithdrawalLimitsViewModel newInstance(DashboardRepository repo) {
    return new WithdrawalLimitsViewModel(repo);
  }
}
