/*
 * Creates ReferralViewModel from a ReferralRepository provider. create stores the provider once.
 * Each get call resolves the provider and passes the repository to the static newInstance, so
 * every call yields a new view model, and newInstance can also be called directly.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.ReferralRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  private final Provider<ReferralRepository> repoProvider;

  public ReferralViewModel_Factory(Provider<ReferralRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ReferralViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ReferralViewModel_Factory create(Provider<ReferralRepository> repoProvider) {
    return new ReferralViewModel_Factory(repoProvider);
  }

  public static ReferralViewModel newInstance(ReferralRepository repo) {
    return new ReferralViewModel(repo);
  }
}
