package com.solrador.feature.wallet

import com.solrador.domain.model.PendingTransfer

data class PendingTransfersUiState(
  val loading: Boolean = true,
  val pending: List<PendingTransfer> = emptyList(),
  /** Id of the row whose cancel request is in flight or null. */
  val cancelling: String? = null,
  val error: String? = null,
) {
  /**
   * Subset of [pending] the user can still cancel: status is "pending" AND
   * the transfer is awaiting admin review (requiresAdminReview == true).
   */
  val cancellable: List<PendingTransfer>
    get() = pending.filter {
      // Status matches case-insensitively, so "PENDING" counts; history filters on the exact
      // negation, so each row lands in exactly one list.
      it.status.equals("pending", ignoreCase = true) && it.requiresAdminReview
    }

  /** All non-cancellable history rows. */
  val history: List<PendingTransfer>
    get() = pending.filterNot {
      it.status.equals("pending", ignoreCase = true) && it.requiresAdminReview
    }
}
