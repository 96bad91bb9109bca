/*
 * Returns the banks call's raw API envelope, with no mapping or error handling.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.BanksDataDto

/** Fetches the list of banks. */
internal suspend fun banksRequest(impl: WalletRepositoryImpl): ApiEnvelope<BanksDataDto> {
    return impl.api.banks()
}
