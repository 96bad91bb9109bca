/*
 * Fetches the available withdrawal methods by passing the call straight to the wallet API and
 * returning its envelope unchanged.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.WalletApi
import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.WithdrawalMethodsDataDto

suspend fun withdrawalMethodsCall(api: WalletApi): ApiEnvelope<WithdrawalMethodsDataDto> =
    api.withdrawalMethods()
