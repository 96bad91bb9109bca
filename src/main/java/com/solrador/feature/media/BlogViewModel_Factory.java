/*
 * Dagger factory for BlogViewModel. create wraps a BlogRepository provider in a new factory, get
 * asks that provider for a repository and passes it to newInstance, and newInstance calls the
 * BlogViewModel constructor directly, so a caller holding a repository can skip the provider.
 */
package com.solrador.feature.media;

import com.solrador.domain.repository.BlogRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a BlogViewModel, asking the repository provider anew on each get.
 */
public final class BlogViewModel_Factory implements Factory<BlogViewModel> {
  private final Provider<BlogRepository> repoProvider;

  public BlogViewModel_Factory(Provider<BlogRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BlogViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static BlogViewModel_Factory create(Provider<BlogRepository> repoProvider) {
    return new BlogViewModel_Factory(repoProvider);
  }

  public static BlogViewModel newInstance(BlogRepository repo) {
    return new BlogViewModel(repo);
  }
}
