/*
 * Checks that the chat view model shows each message once and in server order while sending and
 * polling overlap. The fake keeps the server's list for conversation 5 and always returns all of
 * it. Its send adds the message to that list before it returns and can wait on a gate, so a poll
 * can bring the new message before the send call answers. The model is started on conversation 5
 * in setUp, and Main is an unconfined test dispatcher whose virtual time each test moves forward.
 */
package com.solrador.feature.social

import com.solrador.core.common.Result
import com.solrador.domain.model.ChatMessage
import com.solrador.domain.model.Conversation
import com.solrador.domain.repository.MessagingRepository
import com.solrador.domain.usecase.JoinGameByCodeUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Any call a test does not expect fails it. */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/**
 * The id sets the message and also the last digit of its timestamp, so ids 1 to 9 sort the same
 * way by either.
 */
private fun msg(id: Int, text: String) = ChatMessage(id, 1, text, "2025-01-01 10:00:0$id")

/** The server's copy of conversation 5; send can be held until the test lets it return. */
private class FakeMessaging : MessagingRepository by unused() {
    var server = listOf(msg(1, "hello"))
    var sendGate: CompletableDeferred<Unit>? = null
    // sinceId is ignored and the whole list comes back every time, so the model has to drop copies
    // it already holds.
    override suspend fun messages(conversationId: Int, sinceId: Int): Result<List<ChatMessage>> = Result.Success(server)
    override suspend fun send(receiverId: Int, content: String): Result<ChatMessage> {
        // The id follows the list size, so the first message sent gets id 2.
        val m = msg(server.size + 1, content)
        server = server + m
        // The message is stored before the gate, so a poll made while the send is held already
        // sees it.
        sendGate?.await()
        return Result.Success(m)
    }
    override suspend fun conversations(): Result<List<Conversation>> = Result.Success(emptyList())
}

@OptIn(ExperimentalCoroutinesApi::class)
class ChatViewModelTest {
    private val dispatcher = UnconfinedTestDispatcher()
    private val repo = FakeMessaging()
    private lateinit var vm: ChatViewModel

    @Before fun setUp() {
        Dispatchers.setMain(dispatcher)
        // The join-by-code use case is built from failing proxies, so any use of it by these tests
        // fails them.
        vm = ChatViewModel(repo, JoinGameByCodeUseCase(unused(), unused(), unused()))
        vm.start(5, 7)
    }

    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun pollAfterSendKeepsOneCopyInServerOrder() {
        vm.send("hi")
        // Moves just past 3,000 ms of virtual time, so any timer the model set for that span fires
        // after the send.
        dispatcher.scheduler.advanceTimeBy(3_001)
        assertEquals(listOf(1, 2), vm.state.value.messages.map { it.id })
    }

    /**
     * The poll shows message 2 while the send is still held; when the send then returns the same
     * message, the list must stay [1, 2].
     */
    @Test fun sentMessageAlreadyBroughtByAPollIsNotAppendedAgain() {
        repo.sendGate = CompletableDeferred()
        vm.send("hi")
        dispatcher.scheduler.advanceTimeBy(3_001)
        repo.sendGate!!.complete(Unit)
        assertEquals(listOf(1, 2), vm.state.value.messages.map { it.id })
    }
}
