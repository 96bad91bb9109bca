package com.solrador.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.datastore.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Exposes whether the first-bet walkthrough has been seen; null until the preference loads. */
@HiltViewModel
class WalkthroughViewModel @Inject constructor(
    private val userPrefs: UserPreferences,
) : ViewModel() {
    /**
     * Eagerly collects from creation; null means not loaded yet, so callers must not treat it as
     * unseen.
     */
    val seen = userPrefs.firstBetWalkthroughSeen
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Remembers that the walkthrough was finished or skipped, so it is not shown again. */
    fun markSeen() {
        viewModelScope.launch { userPrefs.setFirstBetWalkthroughSeen(true) }
    }
}
