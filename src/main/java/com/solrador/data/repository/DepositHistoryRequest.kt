/*
 * Returns the credit-history call's raw API envelope unchanged, so callers handle success and
 * errors themselves.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CreditHistoryDataDto

/** Fetches the deposit (credit) history. */
internal suspend fun depositHistoryRequest(impl: WalletRepositoryImpl): ApiEnvelope<CreditHistoryDataDto> {
    return impl.api.creditHistory()
}
