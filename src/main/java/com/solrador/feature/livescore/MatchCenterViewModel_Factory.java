/*
 * Builds MatchCenterViewModel instances for Dagger. Each get call draws a MatchCenterRepository
 * and a SavedStateHandle from the stored providers, in that order, and passes both to newInstance,
 * so every call returns a new view model with its own pair of arguments.
 */
package com.solrador.feature.livescore;

import androidx.lifecycle.SavedStateHandle;

import com.solrador.domain.repository.MatchCenterRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatchCenterViewModel_Factory implements Factory<MatchCenterViewModel> {
  private final Provider<MatchCenterRepository> repoProvider;

  /**
   * Like repoProvider, this is queried on every get call, never in the constructor.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public MatchCenterViewModel_Factory(Provider<MatchCenterRepository> repoProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public MatchCenterViewModel get() {
    return newInstance(repoProvider.get(), savedStateProvider.get());
  }

  public static MatchCenterViewModel_Factory create(Provider<MatchCenterRepository> repoProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new MatchCenterViewModel_Factory(repoProvider, savedStateProvider);
  }

  /**
   * Static, so callers that already hold both arguments can build the view model without any
   * providers.
   */
  public static MatchCenterViewModel newInstance(MatchCenterRepository repo,
      SavedStateHandle savedState) {
    return new MatchCenterViewModel(repo, savedState);
  }
}
