/*
 * Builds BlogArticleViewModel instances for Dagger: get pulls a BlogRepository from the stored
 * provider and passes it to newInstance, so each call yields a new view model.
 */
package com.solrador.feature.media;

import com.solrador.domain.repository.BlogRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BlogArticleViewModel_Factory implements Factory<BlogArticleViewModel> {
  /**
   * It is resolved on each get call, not when the factory is constructed.
   */
  private final Provider<BlogRepository> repoProvider;

  public BlogArticleViewModel_Factory(Provider<BlogRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BlogArticleViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static BlogArticleViewModel_Factory create(Provider<BlogRepository> repoProvider) {
    return new BlogArticleViewModel_Factory(repoProvider);
  }

  public static BlogArticleViewModel newInstance(BlogRepository repo) {
    return new BlogArticleViewModel(repo);
  }
}
