/*
 * Checks that the quiz view model records one answer per question and submits the whole list once
 * the last question is answered. The tests run against an in-memory games repository on a single
 * StandardTestDispatcher installed as Main, so queued coroutines only run when runCurrent or
 * advanceUntilIdle is called. The fake keeps the question index of each check and the list it was
 * asked to submit. It can also hold a check open on a deferred, so a test decides when the answer
 * comes back.
 */
package com.solrador.feature.games

import com.solrador.core.common.Result
import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizOption
import com.solrador.domain.model.QuizQuestion
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRound
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.repository.GamesRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class QuizViewModelTest {

    /**
     * A standard test dispatcher queues launched work instead of running it at once, which lets a
     * test put a second tap between the start and the end of a check.
     */
    private val dispatcher = StandardTestDispatcher()

    /** Members the quiz never calls fail loudly. */
    private val unused = Proxy.newProxyInstance(GamesRepository::class.java.classLoader, arrayOf(GamesRepository::class.java)) { _, m, _ ->
        error("unexpected call ${m.name}")
    } as GamesRepository

    /**
     * Delegates to the proxy, so any repository member not overridden here throws as soon as the
     * view model calls it.
     */
    private inner class FakeGames : GamesRepository by unused {
        val checks = mutableListOf<Int>()
        /**
         * While this is set, quizCheck suspends until the test completes it; while it is null,
         * every check answers 0 at once.
         */
        var pendingCheck: CompletableDeferred<Int>? = null
        var submitted: List<Int>? = null
        override suspend fun quizGames(): Result<List<QuizGame>> = Result.Success(emptyList())
        /**
         * Every round served has three questions with two options each, so the third pick is the
         * last.
         */
        override suspend fun quizRound(gameKey: String): Result<QuizRound> = Result.Success(
            QuizRound(gameKey, "Q", 0, 3, "0", 0, false,
                List(3) { QuizQuestion("q$it", null, listOf(QuizOption("a", null), QuizOption("b", null))) }),
        )
        override suspend fun quizCheck(gameKey: String, qIndex: Int, answer: Int): Result<Int> {
            checks += qIndex
            return Result.Success(pendingCheck?.await() ?: 0)
        }
        override suspend fun quizSubmit(gameKey: String, answers: List<Int>, timeMs: Long): Result<QuizResult> {
            submitted = answers
            return Result.Success(QuizResult(2, 3, "ok"))
        }
        override suspend fun quizRoundScores(game: String): Result<List<QuizRoundScore>> = Result.Success(emptyList())
    }

    @Before fun setUp() = Dispatchers.setMain(dispatcher)
    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * Opens game "k" and drains the scheduler, so the round is loaded before the test makes its
     * first pick.
     */
    private fun TestScope.opened(repo: FakeGames): QuizViewModel {
        val vm = QuizViewModel(repo)
        vm.openGame("k")
        advanceUntilIdle()
        return vm
    }

    /**
     * Answering one question must take exactly one check: the second tap lands while the first
     * check is suspended and must neither trigger a check of its own nor be recorded as an answer.
     */
    @Test fun secondTapWhileCheckIsPendingDoesNotSkipAQuestion() = runTest(dispatcher) {
        val repo = FakeGames().apply { pendingCheck = CompletableDeferred() }
        val vm = opened(repo)
        vm.pick(0)
        runCurrent()
        vm.pick(1) // arrives before the check has answered
        runCurrent()
        repo.pendingCheck!!.complete(0)
        advanceUntilIdle()
        assertEquals(listOf(0), repo.checks)
        assertEquals(listOf(0), vm.state.value.answers)
        // Only the first tap's answer counts, so the index moves from 0 to 1 and not on to 2.
        assertEquals(1, vm.state.value.qIndex)
    }

    @Test fun lastAnswerSubmitsEveryAnswer() = runTest(dispatcher) {
        val repo = FakeGames()
        val vm = opened(repo)
        // Draining after each pick lets every check finish before the next tap, so the three
        // answers go in as 1, 0 and 1.
        for (i in listOf(1, 0, 1)) { vm.pick(i); advanceUntilIdle() }
        assertEquals(listOf(1, 0, 1), repo.submitted)
        assertEquals(QuizResult(2, 3, "ok"), vm.state.value.result)
        assertNull(vm.state.value.revealCorrect)
    }
}
