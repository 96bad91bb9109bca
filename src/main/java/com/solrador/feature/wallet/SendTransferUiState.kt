package com.solrador.feature.wallet

import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.TransferResult

data class SendTransferUiState(
    val recipient: String = "",
    val amount: String = "",
    val note: String = "",
    val friends: List<FriendEntry> = emptyList(),
    val showConfirm: Boolean = false,
    /** True when the transfer is expected to be held for review. */
    val willHoldForReview: Boolean = false,
    val submitting: Boolean = false,
    val result: TransferResult? = null,
    val error: String? = null,
    /** PIN prompt state for confirming the transfer. */
    val pinPrompt: PinPromptKind = PinPromptKind.NONE,
    val pinError: String? = null,
    val pinBusy: Boolean = false,
    /** Transfers of this amount or more are held for review. */
    val instantLimit: Double = REVIEW_THRESHOLD_FC,
    /** No endpoint gives a fee preview, so these stay null. */
    val preview: TransferPreview? = null,
    val previewError: String? = null,
    val showHistory: Boolean = false,
) {
    /**
     * A blank or non-numeric amount parses as 0 and blocks submitting, as does an amount of 0 or
     * less. Submitting is also blocked while a submit is already running.
     */
    val canSubmit: Boolean
        get() = recipient.isNotBlank() && (amount.toDoubleOrNull() ?: 0.0) > 0 && !submitting

    val noteCount: Int get() = note.length
}
