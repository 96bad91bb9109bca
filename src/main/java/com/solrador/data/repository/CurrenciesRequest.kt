/*
 * Returns the currencies call's raw API envelope as is, leaving unwrapping and error handling to
 * callers.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CurrenciesDataDto

/** Fetches the supported currencies. */
internal suspend fun currenciesRequest(impl: WalletRepositoryImpl): ApiEnvelope<CurrenciesDataDto> {
    return impl.api.currencies()
}
