/*
 * Builds a view model that takes no dependencies. Each get call creates a new instance through
 * newInstance, while create returns one shared factory because the factory keeps no state.
 */
package com.solrador.feature.media;

import dagger.internal.Factory;

public final class FanbetTvArticleViewModel_Factory implements Factory<FanbetTvArticleViewModel> {
  @Override
  public FanbetTvArticleViewModel get() {
    return newInstance();
  }

  public static FanbetTvArticleViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FanbetTvArticleViewModel newInstance() {
    return new FanbetTvArticleViewModel();
  }

  /**
   * The holder's class initialisation creates the factory on the first create call.
   */
  private static final class InstanceHolder {
    static final FanbetTvArticleViewModel_Factory INSTANCE = new FanbetTvArticleViewModel_Factory();
  }
}
