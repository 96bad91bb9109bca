/*
 * Loads the friend list once, when the view model is created, and exposes it to the share sheet as
 * a read-only state flow. Sharing runs in the view model scope, sets the busy flag around the
 * repository call and reports the outcome as a message through a callback.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.MessagingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ShareSheetViewModel @Inject constructor(
    private val repo: MessagingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ShareSheetState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed friends lookup shows no error; the list stays empty while loading still
            // turns false.
            _state.update {
                it.copy(
                    loading = false,
                    friends = (repo.friends() as? Result.Success)?.data ?: emptyList(),
                )
            }
        }
    }

    /**
     * Share bet [betId] / challenge [challengeId] with [receiverId].
     * [onResult] is called with "Shared" on success, otherwise a mapped
     * error message or "Could not share".
     */
    fun share(receiverId: Int, betId: Int, challengeId: Int, onResult: (String) -> Unit) =
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            val r = repo.shareBet(receiverId, betId, challengeId)
            _state.update { it.copy(busy = false) }
            // Any result that is neither Success nor Error also falls back to "Could not share".
            onResult(
                when (r) {
                    is Result.Success -> "Shared"
                    else -> (r as? Result.Error)?.error?.toUiMessage() ?: "Could not share"
                },
            )
        }
}
