package com.solrador.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.datastore.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Exposes whether the first-bet walkthrough has been seen; null until the preference loads. */
@HiltViewModel
class WalkthroughViewModel @Inject constructor(
    userPrefs: UserPreferences,
) : ViewModel() {
    /**
     * Eagerly collects from creation; null means not loaded yet, so callers must not treat it as
     * unseen.
     */
    val seen = userPrefs.firstBetWalkthroughSeen
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
