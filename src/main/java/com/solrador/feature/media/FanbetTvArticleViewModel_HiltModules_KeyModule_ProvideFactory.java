/*
 * Dagger factory for the key-set entry: get boxes the boolean from KeyModule.provide, and create
 * returns one shared instance because the factory holds nothing.
 */
package com.solrador.feature.media;

import dagger.internal.Factory;

public final class FanbetTvArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FanbetTvArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FanbetTvArticleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder creates the instance the first time create reads it.
   */
  private static final class InstanceHolder {
    static final FanbetTvArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FanbetTvArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
