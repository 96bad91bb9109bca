/*
 * Completes a challenge through the auth repository; only the code is trimmed, and the challenge
 * id is passed unchanged.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.model.User
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class VerifyChallengeUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(challengeId: String, code: String): Result<User> =
        repo.verifyChallenge(challengeId, code.trim())
}
