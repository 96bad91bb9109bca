/*
 * Referral view-model state: loading at first, then a referral or an error message.
 */
package com.solrador.feature.account

import com.solrador.domain.model.Referral

data class ReferralUiState(
    val loading: Boolean = true,
    val referral: Referral? = null,
    val error: String? = null,
)
