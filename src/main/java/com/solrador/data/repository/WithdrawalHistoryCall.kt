/*
 * Fetches withdrawal history by passing the call straight to the wallet API and returning its
 * response envelope unchanged.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.WalletApi
import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.WithdrawalHistoryDataDto

suspend fun withdrawalHistoryCall(api: WalletApi): ApiEnvelope<WithdrawalHistoryDataDto> =
    api.withdrawalHistory()
