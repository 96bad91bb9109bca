/*
 * Dagger factory for the settings view model. Each call to get pulls a repository from the
 * provider and passes it to newInstance, so every call builds a new view model.
 */
package com.solrador.feature.account;

import com.solrador.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates SettingsViewModel from one repository provider.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> repoProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(repoProvider.get());
  }

  /**
   * newInstance bypasses the provider and takes a ready repository.
   */
  public static SettingsViewModel_Factory create(Provider<SettingsRepository> repoProvider) {
    return new SettingsViewModel_Factory(repoProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository repo) {
    return new SettingsViewModel(repo);
  }
}
