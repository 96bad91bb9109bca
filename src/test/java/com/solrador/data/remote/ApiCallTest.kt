/*
 * Covers the two ways a remote call becomes a result. apiCall unwraps an ApiEnvelope into
 * Result.Success or a typed Result.Error, and toAppError maps thrown exceptions to AppError kinds.
 * The call helper runs apiCall on a fixed envelope. The http helper builds a Retrofit
 * HttpException with a JSON error body, so status codes and body fields can be tested together.
 */
package com.solrador.data.remote

import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.data.remote.dto.ApiEnvelope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import javax.net.ssl.SSLHandshakeException

class ApiCallTest {
    /**
     * runBlocking lets the suspending apiCall run inside a plain JUnit test and return its result
     * directly.
     */
    private fun <T> call(env: ApiEnvelope<T>) = runBlocking { apiCall { env } }

    private fun http(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    // ── apiCall ──

    @Test fun successWithDataUnwrapsTheData() {
        assertEquals(Result.Success("x"), call(ApiEnvelope(success = true, data = "x")))
    }

    @Test fun successWithoutDataIsAnErrorCarryingTheMessage() {
        // A successful envelope without data still fails, and it carries the server's message as
        // an Api error.
        assertEquals(Result.Error(AppError.Api("Nothing here")), call(ApiEnvelope<String>(success = true, message = "Nothing here")))
    }

    @Test fun failureWithFieldErrorsIsAValidationError() {
        val r = call(ApiEnvelope<String>(success = false, message = "Check the form", errors = mapOf("email" to "Taken")))
        // When field errors are present the result is a Validation error holding both the field
        // map and the message, not a plain Api error.
        assertEquals(Result.Error(AppError.Validation(mapOf("email" to "Taken"), "Check the form")), r)
    }

    @Test fun failureWithMessageOnlyIsAnApiError() {
        assertEquals(Result.Error(AppError.Api("Not allowed")), call(ApiEnvelope<String>(success = false, message = "Not allowed")))
    }

    // ── toAppError ──

    @Test fun http401IsUnauthorizedWithTheBodyMessage() {
        assertEquals(AppError.Unauthorized("Session expired"), http(401, """{"message":"Session expired"}""").toAppError())
    }

    @Test fun http403IsForbidden() {
        assertEquals(AppError.Forbidden("No access"), http(403, """{"message":"No access"}""").toAppError())
    }

    @Test fun http422KeepsFieldErrorsAndMessage() {
        val e = http(422, """{"success":false,"message":"Invalid","errors":{"email":"Email taken"}}""").toAppError()
        // For a 422 the Validation message is taken from the field error "Email taken", not from
        // the body's top-level "Invalid".
        assertEquals(AppError.Validation(mapOf("email" to "Email taken"), "Email taken"), e)
    }

    @Test fun http5xxIsAServerErrorWithItsCode() {
        // A 5xx status keeps its code, here 503, alongside the message from the body.
        assertEquals(AppError.Server(503, "Down for maintenance"), http(503, """{"message":"Down for maintenance"}""").toAppError())
    }

    @Test fun bodyCodeSuspendedWinsOverThe403Status() {
        // The code "suspended", nested under data.errors in the body, overrides the 403 status and
        // gives Suspended instead of Forbidden.
        val e = http(403, """{"message":"Account suspended","data":{"errors":{"code":"suspended"}}}""").toAppError()
        assertEquals(AppError.Suspended("Account suspended"), e)
    }

    @Test fun ioExceptionIsANetworkError() {
        assertEquals(AppError.Network(), IOException("reset").toAppError())
    }

    @Test fun sslHandshakeFailureIsASecureConnectionError() {
        // SSLHandshakeException is a subclass of IOException, yet it maps to SecureConnection
        // rather than Network, so the more specific type is told apart first.
        assertEquals(AppError.SecureConnection(), SSLHandshakeException("clock").toAppError())
    }

    @Test fun badJsonIsAnUnknownFormatError() {
        // Malformed JSON surfaces as an Unknown error with a fixed message, not the exception's
        // own text.
        assertEquals(AppError.Unknown("Bad response format"), SerializationException("x").toAppError())
    }
}
