/*
 * Creates KycViewModel from a KycRepository provider. create stores the provider once, and each
 * get call resolves it and builds a new view model through the static newInstance, which can also
 * be called directly with a repository.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.KycRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KycViewModel_Factory implements Factory<KycViewModel> {
  private final Provider<KycRepository> repoProvider;

  public KycViewModel_Factory(Provider<KycRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public KycViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static KycViewModel_Factory create(Provider<KycRepository> repoProvider) {
    return new KycViewModel_Factory(repoProvider);
  }

  public static KycViewModel newInstance(KycRepository repo) {
    return new KycViewModel(repo);
  }
}
