/*
 * Drives LoginViewModel through a single failed login and checks how the error kind shapes the
 * settled state. FailingAuth implements only getAppConfig and login; any other repository call
 * reaches the unused proxy and fails the test. All four use cases are built over that one
 * repository. UserPreferences gets a throwaway files folder, and Main is swapped for an unconfined
 * dispatcher so coroutines the view model starts on Main run at once.
 */
package com.solrador.feature.auth

import android.content.Context
import android.content.ContextWrapper
import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.model.AppConfig
import com.solrador.domain.model.AuthOutcome
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.usecase.GetAppConfigUseCase
import com.solrador.domain.usecase.GoogleLoginUseCase
import com.solrador.domain.usecase.LoginUseCase
import com.solrador.domain.usecase.ResendVerificationUseCase
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Builds a dynamic proxy for interface T in which each method throws an AssertionError naming
 * itself. Delegating to it leaves only the overridden members usable and turns any other call into
 * a test failure.
 */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/** Every login fails with [error]; the app config is unavailable. */
private class FailingAuth(val error: AppError) : AuthRepository by unused() {
    /**
     * Config always fails with a network error, so the view model sees config as unavailable
     * throughout.
     */
    override suspend fun getAppConfig(): Result<AppConfig> = Result.Error(AppError.Network())
    override suspend fun login(login: String, password: String): Result<AuthOutcome> = Result.Error(error)
}

/** Just enough of a context for UserPreferences' DataStore: a files folder of its own. */
private class FilesContext(private val dir: File) : ContextWrapper(null) {
    /**
     * Returning itself sends any code that asks for the application context back to the same temp
     * folder.
     */
    override fun getApplicationContext(): Context = this
    override fun getFilesDir(): File = dir
}

@OptIn(ExperimentalCoroutinesApi::class)
class LoginViewModelTest {
    /**
     * The unconfined dispatcher runs work launched on Main immediately on the calling thread.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    /**
     * Main is restored after each test so the replacement does not leak into other test classes.
     */
    @After fun tearDown() = Dispatchers.resetMain()

    /** Logs in once against a repository failing with [error] and returns the settled state. */
    private fun loginFailingWith(error: AppError): LoginUiState {
        val repo = FailingAuth(error)
        val vm = LoginViewModel(
            LoginUseCase(repo), GoogleLoginUseCase(repo), GetAppConfigUseCase(repo), ResendVerificationUseCase(repo),
            UserPreferences(FilesContext(kotlin.io.path.createTempDirectory("prefs").toFile())),
        )
        vm.onLogin("fan@example.com")
        vm.onPassword("secret1")
        vm.submit()
        // Waits for the first state that is not loading. The 10-second cap makes a stuck flow
        // throw a timeout instead of hanging.
        return runBlocking { withTimeout(10_000) { vm.state.first { !it.loading } } }
    }

    @Test fun unverifiedEmailOffersResend() {
        val s = loginFailingWith(AppError.EmailUnverified())
        assertTrue(s.unverified)
        // The expected text is toUiMessage of the same error, so the test does not depend on the
        // exact wording.
        assertEquals(AppError.EmailUnverified().toUiMessage(), s.error)
    }

    @Test fun suspendedAccountShowsItsMessageWithoutResend() {
        val s = loginFailingWith(AppError.Suspended())
        // A suspended account still shows an error, but unverified stays false.
        assertFalse(s.unverified)
        assertEquals(AppError.Suspended().toUiMessage(), s.error)
    }
}
