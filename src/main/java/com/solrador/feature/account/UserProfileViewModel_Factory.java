/*
 * Builds UserProfileViewModel from providers for a ProfileRepository, a FriendsRepository and a
 * SavedStateHandle. create stores the three providers once, and each get call resolves all of them
 * and passes the results to the static newInstance, which calls the constructor. newInstance can
 * also be called directly by code that already holds the three objects.
 */
package com.solrador.feature.account;

import androidx.lifecycle.SavedStateHandle;

import com.solrador.domain.repository.FriendsRepository;
import com.solrador.domain.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<ProfileRepository> profilesProvider;

  private final Provider<FriendsRepository> friendsProvider;

  /**
   * The saved state handle arrives through a provider like the repositories do, so get fetches it
   * again for each new view model.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public UserProfileViewModel_Factory(Provider<ProfileRepository> profilesProvider,
      Provider<FriendsRepository> friendsProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.profilesProvider = profilesProvider;
    this.friendsProvider = friendsProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Argument order follows the constructor: profiles, friends, saved state.
    return newInstance(profilesProvider.get(), friendsProvider.get(), savedStateProvider.get());
  }

  public static UserProfileViewModel_Factory create(Provider<ProfileRepository> profilesProvider,
      Provider<FriendsRepository> friendsProvider, Provider<SavedStateHandle> savedStateProvider) {
    return new UserProfileViewModel_Factory(profilesProvider, friendsProvider, savedStateProvider);
  }

  public static UserProfileViewModel newInstance(ProfileRepository profiles,
      FriendsRepository friends, SavedStateHandle savedState) {
    return new UserProfileViewModel(profiles, friends, savedState);
  }
}
