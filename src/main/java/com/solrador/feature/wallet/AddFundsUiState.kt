/*
 * Immutable snapshot of the add-funds screen, which starts in loading with empty currency and
 * method lists, no result and no error.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.CreditResult
import com.solrador.domain.model.Currency
import com.solrador.domain.model.PaymentMethod

data class AddFundsUiState(
    val loading: Boolean = true,
    val currencies: List<Currency> = emptyList(),
    val methods: List<PaymentMethod> = emptyList(),
    val submitting: Boolean = false,
    val success: CreditResult? = null,
    val error: String? = null,
)
