package com.solrador.feature.games

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of dice against the computer (DiceAiRoom): at least four rounds, a tie goes on. */
class DiceAiRulesTest {
    @Test fun noGameEndsBeforeTheFourthRound() {
        assertFalse(diceAiGameOver(round = 3, myTotal = 30, aiTotal = 6))
        assertTrue(diceAiGameOver(round = 4, myTotal = 30, aiTotal = 6))
    }

    @Test fun aTieAfterFourRoundsGoesToSuddenDeath() {
        assertFalse(diceAiGameOver(round = 4, myTotal = 28, aiTotal = 28))
        assertFalse(diceAiGameOver(round = 5, myTotal = 35, aiTotal = 35))
        assertTrue(diceAiGameOver(round = 5, myTotal = 35, aiTotal = 36))
    }
}
