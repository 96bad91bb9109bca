package com.solrador.data.repository

import com.solrador.data.remote.dto.SetPinReqDto

/**
 * Sends the new PIN as given; only the current PIN is normalized.
 */
internal class SetPinRequest(
    private val repository: WalletRepositoryImpl,
    private val pin: String,
    private val currentPin: String?,
) {

    // A blank current PIN is sent as absent.
    suspend operator fun invoke() = repository.api.setPin(SetPinReqDto(pin, currentPin?.takeIf { it.isNotBlank() }))
}
