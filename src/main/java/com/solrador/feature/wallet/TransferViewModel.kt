/*
 * Drives the send-money screen: every edit and step outcome is written into one
 * SendTransferUiState held in a StateFlow, and the screen draws only from that. A transfer goes
 * through steps in order: requestConfirm validates locally and opens the confirm dialog,
 * confirmSend asks the wallet for PIN status and picks the PIN prompt, and onPinEntered or
 * onPinSet then lead to doSend, which calls the transfer repository. Friends, the current username
 * and the wallet balance are each fetched once at creation in separate coroutines.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.FriendsRepository
import com.solrador.domain.repository.TransferRepository
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Maximum length of a transfer note. */
internal const val NOTE_MAX = 200

/** Amount above which a transfer is expected to be held for review. */
internal const val REVIEW_THRESHOLD_FC = 10_000.0

@HiltViewModel
class TransferViewModel @Inject constructor(
    private val repo: TransferRepository,
    private val friendsRepo: FriendsRepository,
    private val authRepo: AuthRepository,
    private val walletRepo: WalletRepository,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so any field not named in a call keeps its prior
     * value.
     */
    private val _state = MutableStateFlow(SendTransferUiState())
    val state: StateFlow<SendTransferUiState> = _state.asStateFlow()

    /**
     * Null until the user read completes, and for good if it fails; while null, requestConfirm
     * skips the self-send check.
     */
    private var myUsername: String? = null

    /** No endpoint gives a per-transfer maximum, so there is none. */
    val maxTransfer: Double? = null

    /** Spendable wallet balance, read once on creation; 0 until then or if that read fails. */
    var walletBalance: Double = 0.0
        private set

    init {
        loadFriends()
        // The two reads run in their own coroutines, so neither waits for the other and their
        // finishing order is not fixed.
        viewModelScope.launch {
            myUsername = (authRepo.getCurrentUser() as? Result.Success)?.data?.username
        }
        viewModelScope.launch {
            walletBalance = (walletRepo.wallet() as? Result.Success)?.data?.available ?: 0.0
        }
    }

    fun onRecipient(v: String) =
        _state.update { it.copy(recipient = v, error = null) }

    fun onAmount(v: String) =
        _state.update { it.copy(amount = v.filter { c -> c.isDigit() || c == '.' }, error = null) }

    /**
     * Text past NOTE_MAX characters is cut off rather than rejected.
     */
    fun onNote(v: String) =
        _state.update { it.copy(note = v.take(NOTE_MAX), error = null) }

    fun onToggleHistory() =
        _state.update { it.copy(showHistory = !it.showHistory) }

    fun pickFriend(username: String) =
        _state.update { it.copy(recipient = username, error = null) }

    fun loadFriends() {
        viewModelScope.launch {
            // A failed read shows an empty list, not an error.
            val list = (friendsRepo.friends() as? Result.Success)?.data ?: emptyList()
            _state.update { it.copy(friends = list) }
        }
    }

    // First tap — validate inputs locally, then open confirm dialog
    fun requestConfirm() {
        val s = _state.value
        val amt = s.amount.toDoubleOrNull() ?: 0.0
        // Checks run in order and the first failure sets error and returns, so a blank recipient
        // is reported before a bad amount.
        when {
            s.recipient.isBlank() -> {
                _state.update { it.copy(error = "Choose a recipient") }; return
            }
            amt <= 0 -> {
                _state.update { it.copy(error = "Enter an amount") }; return
            }
            // Compared trimmed and ignoring case, so " Me " matches the username "me".
            myUsername != null && s.recipient.trim().equals(myUsername, ignoreCase = true) ->
            {
                _state.update { it.copy(error = "You can't send to yourself") }; return
            }
        }
        // Amounts of 10,000 or more are expected to be held for review. For example, "10000" sets it and
        // "9999.99" does not.
        _state.update { it.copy(showConfirm = true, willHoldForReview = amt >= REVIEW_THRESHOLD_FC, error = null) }
    }

    fun dismissConfirm() =
        _state.update { it.copy(showConfirm = false) }

    // Confirm button tapped — check PIN status first, then prompt
    fun confirmSend() {
        // State is read again because fields can change while the dialog is open; invalid input
        // just closes the dialog.
        val s = _state.value
        val amt = s.amount.toDoubleOrNull() ?: 0.0
        if (s.recipient.isBlank() || amt <= 0) { dismissConfirm(); return }
        viewModelScope.launch {
            // The confirm dialog closes before pinStatus returns, so neither dialog shows while
            // that call runs.
            _state.update { it.copy(showConfirm = false, error = null, pinError = null) }
            // Check PIN lock or setup status so we show the right dialog
            when (val st = walletRepo.pinStatus()) {
                is Result.Success -> when {
                    // A locked PIN ends the flow with a screen error and no prompt.
                    st.data.locked ->
                        _state.update { it.copy(error = "PIN locked from too many tries. Try again later.") }
                    !st.data.pinSet ->
                        _state.update { it.copy(pinPrompt = PinPromptKind.SET) }
                    else -> _state.update { it.copy(pinPrompt = PinPromptKind.ENTER) }
                }
                is Result.Error ->
                    // Status unavailable — fall back to ENTER
                    _state.update { it.copy(pinPrompt = PinPromptKind.ENTER) }
                // Loading changes nothing, so no prompt opens in that case.
                Result.Loading -> Unit
            }
        }
    }

    /**
     * An existing PIN goes straight to doSend.
     */
    fun onPinEntered(pin: String) = doSend(pin)

    // Keep the dialog open on error and only advance to doSend when setPin succeeds.
    fun onPinSet(newPin: String, currentPin: String?) {
        viewModelScope.launch {
            // Mark setPin as in flight
            _state.update { it.copy(pinError = null, pinBusy = true) }
            // pinBusy stays true until setPin returns, then is cleared on success and on error.
            when (val r = walletRepo.setPin(newPin, currentPin)) {
                is Result.Success -> {
                    _state.update { it.copy(pinPrompt = PinPromptKind.NONE, pinBusy = false) }
                    // The new PIN is used for the send, so setting a PIN and sending happen in one
                    // user step.
                    doSend(newPin)
                }
                is Result.Error ->
                    _state.update { it.copy(pinError = r.error.toUiMessage(), pinBusy = false) }
                // Loading leaves pinBusy true.
                Result.Loading -> {}
            }
        }
    }

    fun dismissPin() =
        _state.update { it.copy(pinPrompt = PinPromptKind.NONE, pinError = null) }

    private fun doSend(pin: String) {
        // Read before the coroutine starts, so the recipient, amount and note sent are the ones at
        // the time of the call.
        val s = _state.value
        val amt = s.amount.toDoubleOrNull() ?: 0.0
        if (s.recipient.isBlank() || amt <= 0) { dismissPin(); return }
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null, pinError = null) }
            // Recipient and note are trimmed before sending; the amount goes as the parsed Double.
            when (val r = repo.send(s.recipient.trim(), amt, s.note.trim(), pin)) {
                is Result.Success -> _state.update {
                    it.copy(submitting = false, result = r.data, pinPrompt = PinPromptKind.NONE)
                }
                is Result.Error -> {
                    val msg = r.error.toUiMessage()
                    _state.update {
                        // The message text decides where it shows: a setup message reopens the SET
                        // prompt, a PIN message keeps ENTER open with the text inside it, and
                        // anything else closes the prompt and shows the text on the screen.
                        when {
                            isPinSetupMsg(msg) ->
                                it.copy(submitting = false, pinPrompt = PinPromptKind.SET, pinError = null)
                            // Stay on ENTER for PIN-specific errors and show the message in the dialog.
                            isPinMsg(msg) ->
                                it.copy(submitting = false, pinPrompt = PinPromptKind.ENTER, pinError = msg)
                            else ->
                                it.copy(submitting = false, error = msg, pinPrompt = PinPromptKind.NONE)
                        }
                    }
                }
                Result.Loading -> {}
            }
        }
    }

    fun clearError() =
        _state.update { it.copy(error = null) }

    /**
     * Resets the form after a result; friends and showHistory are kept.
     */
    fun clearResult() =
        _state.update { it.copy(recipient = "", amount = "", note = "", willHoldForReview = false, result = null) }
}
