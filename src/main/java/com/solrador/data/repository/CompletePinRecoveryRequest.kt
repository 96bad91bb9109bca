package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CompletePinRecoveryReqDto
import com.solrador.data.remote.dto.PinRecoveryResultDto

/** Sets the new PIN for a verified recovery. */
internal suspend fun completePinRecoveryRequest(
    impl: WalletRepositoryImpl,
    challengeToken: String,
    code: String,
    pin: String,
    confirmPin: String,
): ApiEnvelope<PinRecoveryResultDto> {
    // confirmPin is sent as confirm_pin with the challenge token and code, and nothing here
    // checks that it equals pin.
    return impl.api.completePinRecovery(
        CompletePinRecoveryReqDto(
            challengeToken = challengeToken,
            code = code,
            pin = pin,
            confirmPin = confirmPin,
        ),
    )
}
