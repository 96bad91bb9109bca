/*
 * Dagger factory for the key-set entry: get boxes the boolean from KeyModule.provide, and create
 * returns a single shared instance because the factory has no state.
 */
package com.solrador.feature.media;

import dagger.internal.Factory;

public final class BlogArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlogArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlogArticleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's class initialisation creates the instance when create first reads it.
   */
  private static final class InstanceHolder {
    static final BlogArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlogArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
