/*
 * Joins a game by its code, sending the request to the dice, penalty or pingpong repository that
 * the game name selects.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.domain.repository.DiceRepository
import com.solrador.domain.repository.PenaltyRepository
import com.solrador.domain.repository.PingPongRepository
import javax.inject.Inject

class JoinGameByCodeUseCase @Inject constructor(
    private val dice: DiceRepository,
    private val penalty: PenaltyRepository,
    private val pingpong: PingPongRepository,
) {
    suspend operator fun invoke(game: String, code: String): Result<Int> {
        val gameCode = code.trim()
        // A code that is blank after trimming fails with a field error keyed "code", before any
        // repository is called.
        if (gameCode.isBlank()) {
            return Result.Error(AppError.Validation(mapOf("code" to "Missing game code")))
        }

        // Game names match after trimming and lowercasing, so " Dice " selects dice; any other
        // name returns an API error.
        return when (game.trim().lowercase()) {
            "dice" -> dice.joinByCode(gameCode)
            "penalty" -> penalty.joinByCode(gameCode)
            "pingpong" -> pingpong.joinByCode(gameCode)
            else -> Result.Error(AppError.Api("Unknown game"))
        }
    }
}
