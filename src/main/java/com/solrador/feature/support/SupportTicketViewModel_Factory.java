/*
 * Builds SupportTicketViewModel objects for the injector, reading the SupportRepository from a
 * Provider; get() and outside callers both go through newInstance, so there is one constructor
 * call.
 */
package com.solrador.feature.support;

import com.solrador.domain.repository.SupportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportTicketViewModel_Factory implements Factory<SupportTicketViewModel> {
  private final Provider<SupportRepository> repoProvider;

  public SupportTicketViewModel_Factory(Provider<SupportRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SupportTicketViewModel get() {
    // Each call asks the provider again and makes a new view model; nothing is cached here.
    return newInstance(repoProvider.get());
  }

  public static SupportTicketViewModel_Factory create(Provider<SupportRepository> repoProvider) {
    return new SupportTicketViewModel_Factory(repoProvider);
  }

  public static SupportTicketViewModel newInstance(SupportRepository repo) {
    return new SupportTicketViewModel(repo);
  }
}
