/*
 * Registers SupportTicketViewModel with Hilt in two maps keyed by its class: BindsModule supplies
 * the instance typed as ViewModel, while KeyModule adds an entry to the key set that lists Hilt
 * view-model classes.
 */
package com.solrador.feature.support;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SupportTicketViewModel_HiltModules {
  private SupportTicketViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed; the object comes from the binding for SupportTicketViewModel, which
     * SupportTicketViewModel_Factory builds.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(SupportTicketViewModel.class)
    public abstract ViewModel binds(SupportTicketViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(SupportTicketViewModel.class)
    public static boolean provide() {
      // Only the key matters; true just marks the class as present.
      return true;
    }
  }
}
