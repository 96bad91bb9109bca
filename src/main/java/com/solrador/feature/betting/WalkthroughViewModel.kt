/*
 * Mirrors the stored first-bet walkthrough flag into a StateFlow and lets the UI set it through
 * the preferences store.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrador.core.datastore.UserPreferences

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WalkthroughViewModel @Inject constructor(
    private val userPrefs: UserPreferences
) : ViewModel() {

    /** null until the preference is first read; true/false once resolved. */
    val seen = userPrefs.firstBetWalkthroughSeen
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Writes in viewModelScope without waiting, so the write is cancelled if the ViewModel is
     * cleared first.
     */
    fun markSeen() {
        viewModelScope.launch {
            userPrefs.setFirstBetWalkthroughSeen(true)
        }
    }
}
