/*
 * Reports whether the auth repository holds a session, returning its Boolean directly.
 */
package com.solrador.domain.usecase

import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class HasSessionUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(): Boolean = repo.hasSession()
}
