/*
 * Returns the auth repository's Flow of auth states unchanged; unlike the other use cases here, it
 * does not suspend.
 */
package com.solrador.domain.usecase

import com.solrador.domain.model.AuthState
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveAuthStateUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    operator fun invoke(): Flow<AuthState> = repo.observeAuthState()
}
