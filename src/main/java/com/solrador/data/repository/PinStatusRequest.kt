/*
 * Returns the PIN-status call's raw API envelope unchanged, leaving unwrapping to callers.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.PinStatusDto

/** Fetches the wallet PIN status. */
internal suspend fun pinStatusRequest(impl: WalletRepositoryImpl): ApiEnvelope<PinStatusDto> {
    return impl.api.pinStatus()
}
