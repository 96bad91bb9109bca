/*
 * Fetches the wallet by delegating to the repository's API.
 */
package com.solrador.data.repository

internal class WalletRequest(private val repository: WalletRepositoryImpl) {

    suspend operator fun invoke() = repository.api.wallet()
}
