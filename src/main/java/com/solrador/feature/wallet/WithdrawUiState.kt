/*
 * Holds everything the withdrawal screen shows as one immutable value, with loading on and a
 * default currency code of "FC". Two read-only properties are derived from it on every access.
 * Approval is a case-insensitive match on the KYC status. The selected currency is found by
 * looking up the preferred code in the currencies list.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.Currency
import com.solrador.domain.model.SavedWithdrawalAccount
import com.solrador.domain.model.WithdrawResult
import com.solrador.domain.model.WithdrawalHistoryItem
import com.solrador.domain.model.WithdrawalMethod

data class WithdrawUiState(
    val loading: Boolean = true,
    val methods: List<WithdrawalMethod> = emptyList(),
    val history: List<WithdrawalHistoryItem> = emptyList(),
    val accounts: List<SavedWithdrawalAccount> = emptyList(),
    val kycStatus: String = "",
    val balance: Double = 0.0,
    val currencies: List<Currency> = emptyList(),
    val banks: List<String> = emptyList(),
    val preferredCurrencyCode: String = "FC",
    val submitting: Boolean = false,
    val success: WithdrawResult? = null,
    val error: String? = null,
    val pinPrompt: PinPromptKind = PinPromptKind.NONE,
    val pinError: String? = null,
    val pinBusy: Boolean = false,
    val withdrawalHoldUntil: String? = null
) {
    /**
     * Matching ignores case, so "APPROVED" gives true, while any other status such as "pending"
     * gives false.
     */
    val kycApproved: Boolean get() = kycStatus.equals("approved", ignoreCase = true)

    // "FC" selects no currency from the list
    val selectedCurrency: Currency? get() =
        if (preferredCurrencyCode.equals("FC", ignoreCase = true)) null
        else currencies.find { it.code.equals(preferredCurrencyCode, ignoreCase = true) }
}
