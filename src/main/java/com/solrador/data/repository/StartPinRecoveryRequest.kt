/*
 * Starts PIN recovery by sending the password, wrapped in a request DTO, to the API.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.StartPinRecoveryReqDto

internal class StartPinRecoveryRequest(
    private val repository: WalletRepositoryImpl,
    private val password: String,
) {

    suspend operator fun invoke() = repository.api.startPinRecovery(StartPinRecoveryReqDto(password = password))
}
