/*
 * Holds one room's chat screen state in a single StateFlow and changes it only by copying the
 * current value inside update. Each action runs in viewModelScope against the repository. Each
 * successful write ends by calling refresh, which reloads the thread and replaces the messages,
 * moderator flag and pinned item. Failures are stored in error and confirmations in info, and the
 * screen clears them through clearError and clearInfo.
 */
package com.solrador.feature.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.RoomMessage
import com.solrador.domain.model.RoomThread
import com.solrador.domain.repository.CommunityRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomChatViewModel
@Inject
constructor(
  private val repo: CommunityRepository,
) : ViewModel() {

  private val _state = MutableStateFlow(RoomChatUiState())
  val state: StateFlow<RoomChatUiState> = _state.asStateFlow()

  // Returns its own Job, so a call from another action's coroutine does not wait for the reload to
  // finish.
  fun refresh(roomId: Int, showSpinner: Boolean = false) = viewModelScope.launch {
    if (showSpinner) _state.update { it.copy(loading = true) }
    // Error and Loading both give a null thread, so a failed reload only clears loading and keeps
    // the current messages.
    val thread: RoomThread? = (repo.messages(roomId) as? Result.Success)?.data
    if (thread != null) {
      _state.update {
        it.copy(
          loading = false,
          messages = thread.messages,
          isModerator = thread.isModerator,
          pinned = thread.pinned,
        )
      }
    } else {
      _state.update { it.copy(loading = false) }
    }
  }

  fun send(roomId: Int, content: String, myUserId: Int, myName: String, onSent: () -> Unit) =
    viewModelScope.launch {
      _state.update { it.copy(sending = true, error = null) }
      val r = repo.sendMessage(roomId, content)
      when (r) {
        is Result.Success -> {
          // Runs as soon as the server accepts the text, before the echo is added.
          onSent()
          // Local echo shown until the refresh brings the server copy.
          val echo = RoomMessage(
            System.currentTimeMillis(),
            myUserId,
            myName,
            null,
            content,
            null,
          )
          // The echo uses the current millisecond time as its id; the refresh below replaces the
          // whole list, so the echo goes away once the reload succeeds but stays if the reload
          // fails.
          _state.update { it.copy(sending = false, messages = it.messages + echo) }
          refresh(roomId)
        }
        is Result.Error -> _state.update { it.copy(sending = false, error = r.error.toUiMessage()) }
        is Result.Loading -> _state.update { it.copy(sending = false) }
      }
    }

  /** Upload an image then refresh. */
  fun sendImage(roomId: Int, bytes: ByteArray, fileName: String, mime: String) =
    viewModelScope.launch {
      _state.update { it.copy(sending = true, error = null) }
      // Unlike send, no local echo is added, so the image shows only after the refresh.
      when (val r = repo.sendImage(roomId, bytes, fileName, mime)) {
        is Result.Success -> {
          _state.update { it.copy(sending = false) }
          refresh(roomId)
        }
        is Result.Error -> _state.update { it.copy(sending = false, error = r.error.toUiMessage()) }
        is Result.Loading -> _state.update { it.copy(sending = false) }
      }
    }

  // Sets neither loading nor sending, so the screen gets no progress state while the pin request
  // runs.
  fun pin(roomId: Int, messageId: Long) = viewModelScope.launch {
    when (val r = repo.pin(roomId, messageId)) {
      is Result.Success -> {
        _state.update { it.copy(info = "Message pinned") }
        refresh(roomId)
      }
      is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
      is Result.Loading -> Unit
    }
  }

  fun unpin(roomId: Int) = viewModelScope.launch {
    when (val r = repo.unpin(roomId)) {
      is Result.Success -> {
        _state.update { it.copy(info = "Unpinned") }
        refresh(roomId)
      }
      is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
      else -> Unit
    }
  }

  fun delete(roomId: Int, messageId: Long) = viewModelScope.launch {
    // Only the message id goes to the repository; roomId is used just for the refresh.
    when (val r = repo.deleteMessage(messageId)) {
      is Result.Success -> {
        // Removes the row at once so it disappears before the reload returns.
        _state.update { s ->
          s.copy(
            messages = s.messages.filterNot { it.id == messageId },
            info = "Message deleted",
          )
        }
        refresh(roomId)
      }
      is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
      is Result.Loading -> Unit
    }
  }

  // A later failure sets the error again.
  fun clearError() = _state.update { it.copy(error = null) }

  fun clearInfo() = _state.update { it.copy(info = null) }
}
