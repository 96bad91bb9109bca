/*
 * Builds ChatViewModel instances for Dagger. It combines a messaging repository and a join-by-code
 * use case, each fetched from its own provider.
 */
package com.solrador.feature.social;

import com.solrador.domain.repository.MessagingRepository;
import com.solrador.domain.usecase.JoinGameByCodeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<MessagingRepository> repoProvider;

  private final Provider<JoinGameByCodeUseCase> joinGameByCodeProvider;

  public ChatViewModel_Factory(Provider<MessagingRepository> repoProvider,
      Provider<JoinGameByCodeUseCase> joinGameByCodeProvider) {
    this.repoProvider = repoProvider;
    this.joinGameByCodeProvider = joinGameByCodeProvider;
  }

  @Override
  public ChatViewModel get() {
    // Both providers are queried on every call, so each get() builds a new ChatViewModel. Whether
    // the dependencies themselves are shared depends on their own bindings.
    return newInstance(repoProvider.get(), joinGameByCodeProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<MessagingRepository> repoProvider,
      Provider<JoinGameByCodeUseCase> joinGameByCodeProvider) {
    return new ChatViewModel_Factory(repoProvider, joinGameByCodeProvider);
  }

  /**
   * Constructs the view model directly, without going through the providers, for callers that
   * already hold both dependencies.
   */
  public static ChatViewModel newInstance(MessagingRepository repo,
      JoinGameByCodeUseCase joinGameByCode) {
    return new ChatViewModel(repo, joinGameByCode);
  }
}
