/*
 * Immutable screen state for the KYC flow; loading defaults to true, so the first frame shows
 * progress before any status arrives, and loadError is kept apart from error.
 */
package com.solrador.feature.account

import com.solrador.domain.model.KycRequirements
import com.solrador.domain.model.KycStatus
import com.solrador.domain.model.KycSubmitResult

data class KycUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val status: KycStatus? = null,
    val requirements: KycRequirements? = null,
    val showForm: Boolean = false,
    val fieldErrors: Map<String, String> = emptyMap(),
    val submitting: Boolean = false,
    val submitted: KycSubmitResult? = null,
    val loadError: String? = null,
    val error: String? = null,
)
