/*
 * Builds TransferViewModel objects from four repositories, each read from its own Provider:
 * transfers, friends, auth and wallet. get() pulls all four anew on every call and passes them to
 * newInstance, which hands them to the constructor in that fixed order.
 */
package com.solrador.feature.wallet;

import com.solrador.domain.repository.AuthRepository;
import com.solrador.domain.repository.FriendsRepository;
import com.solrador.domain.repository.TransferRepository;
import com.solrador.domain.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransferViewModel_Factory implements Factory<TransferViewModel> {
  private final Provider<TransferRepository> repoProvider;

  private final Provider<FriendsRepository> friendsRepoProvider;

  private final Provider<AuthRepository> authRepoProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  /**
   * The four providers are stored as given with no null checks, so a null provider only fails
   * later, when get() calls it.
   */
  public TransferViewModel_Factory(Provider<TransferRepository> repoProvider,
      Provider<FriendsRepository> friendsRepoProvider, Provider<AuthRepository> authRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    this.repoProvider = repoProvider;
    this.friendsRepoProvider = friendsRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.walletRepoProvider = walletRepoProvider;
  }

  @Override
  public TransferViewModel get() {
    // The providers are read left to right, and each call makes a new TransferViewModel; whether
    // the repositories are shared between view models depends only on what the providers return.
    return newInstance(repoProvider.get(), friendsRepoProvider.get(), authRepoProvider.get(), walletRepoProvider.get());
  }

  public static TransferViewModel_Factory create(Provider<TransferRepository> repoProvider,
      Provider<FriendsRepository> friendsRepoProvider, Provider<AuthRepository> authRepoProvider,
      Provider<WalletRepository> walletRepoProvider) {
    return new TransferViewModel_Factory(repoProvider, friendsRepoProvider, authRepoProvider, walletRepoProvider);
  }

  /**
   * The parameter order must match the TransferViewModel constructor, since the arguments are
   * passed straight through.
   */
  public static TransferViewModel newInstance(TransferRepository repo,
      FriendsRepository friendsRepo, AuthRepository authRepo, WalletRepository walletRepo) {
    return new TransferViewModel(repo, friendsRepo, authRepo, walletRepo);
  }
}
