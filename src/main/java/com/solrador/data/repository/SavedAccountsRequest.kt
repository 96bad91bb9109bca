/*
 * Fetches the saved withdrawal accounts straight from the repository's API.
 */
package com.solrador.data.repository

internal class SavedAccountsRequest(private val repository: WalletRepositoryImpl) {

    suspend operator fun invoke() = repository.api.listWithdrawalAccounts()
}
