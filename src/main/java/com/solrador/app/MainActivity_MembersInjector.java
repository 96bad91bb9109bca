/*
 * Supplies a MainActivity with its DeepLinkBus: injectMembers asks the held provider for a bus,
 * and the static setter writes it straight into the activity's deepLinkBus field.
 */
package com.solrador.app;

import com.solrador.app.navigation.DeepLinkBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DeepLinkBus> deepLinkBusProvider;

  public MainActivity_MembersInjector(Provider<DeepLinkBus> deepLinkBusProvider) {
    this.deepLinkBusProvider = deepLinkBusProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DeepLinkBus> deepLinkBusProvider) {
    return new MainActivity_MembersInjector(deepLinkBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A fresh get() runs on every injection, so which bus the activity receives follows the
    // provider's scope.
    injectDeepLinkBus(instance, deepLinkBusProvider.get());
  }

  public static void injectDeepLinkBus(MainActivity instance, DeepLinkBus deepLinkBus) {
    instance.deepLinkBus = deepLinkBus;
  }
}
