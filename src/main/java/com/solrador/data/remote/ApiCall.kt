package com.solrador.data.remote

import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.data.remote.dto.ApiEnvelope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Lenient and ignoring unknown keys so error bodies of varied shape still parse.
 */
private val errorJson = Json { ignoreUnknownKeys = true; isLenient = true }

/** Maps any throwable to a user-facing [AppError]. */
fun Throwable.toAppError(): AppError = when (this) {
    is ApiBusinessException -> AppError.Api(message ?: "Request failed")
    // The error body is a one-shot stream, so it is read once and handed to every parser.
    is HttpException -> errorBodyString().let { body ->
        when (parsedErrorCode(body)) {
        "suspended" -> AppError.Suspended(parsedMessage(body))
        "inactive_account" -> AppError.InactiveAccount(parsedMessage(body))
        "email_unverified" -> AppError.EmailUnverified(parsedMessage(body))
        else -> when {
            // Status codes decide only when the body has no recognised code, so a 403 carrying
            // "suspended" becomes Suspended rather than Forbidden.
            code() == 401 -> AppError.Unauthorized(parsedMessage(body))
            code() == 403 -> AppError.Forbidden(parsedMessage(body))
            code() == 422 -> AppError.Validation(parsedFieldErrors(body), parsedMessage(body))
            code() in 500..599 -> AppError.Server(code(), parsedMessage(body))
            else -> AppError.Api(parsedMessage(body))
        }
        }
    }
    // SSLHandshakeException is a subclass of IOException, so it must be checked first.
    is SSLHandshakeException -> AppError.SecureConnection()
    is IOException -> AppError.Network()
    is SerializationException -> AppError.Unknown("Bad response format")
    else -> AppError.Unknown(message ?: "Unexpected error")
}

/** Executes a network call carrying the envelope, unwrapping success/data or mapping errors. */
suspend fun <T> apiCall(block: suspend () -> ApiEnvelope<T>): Result<T> = try {
    val env = block()
    when {
        // Success also needs non-null data; errors are only consulted when success is false.
        env.success && env.data != null -> Result.Success(env.data)
        // success without data is reported as an error carrying the message.
        env.success -> Result.Error(AppError.Api(env.message ?: "Empty response"))
        env.errors != null -> Result.Error(AppError.Validation(env.errors, env.message))
        else -> Result.Error(AppError.Api(env.message ?: "Request failed"))
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.Error(e.toAppError())
}

/** Executes a call that returns a raw object — no envelope unwrap. */
suspend fun <T> rawCall(block: suspend () -> T): Result<T> = try {
    Result.Success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.Error(e.toAppError())
}

/**
 * Any failure reading the body gives null, so callers fall back to their defaults.
 */
private fun HttpException.errorBodyString(): String? = try {
    response()?.errorBody()?.string()
} catch (_: Throwable) {
    null
}

fun HttpException.parsedErrorCode(errorBody: String? = errorBodyString()): String? {
    val body = errorBody ?: return null
    return try {
        errorJson.parseToJsonElement(body).jsonObject["data"]?.jsonObject?.get("errors")
            ?.jsonObject?.get("code")?.jsonPrimitive?.content
    } catch (_: Throwable) { null }
}

fun HttpException.parsedMessage(errorBody: String? = errorBodyString()): String {
    val body = errorBody ?: return message()
    return try {
        val root = errorJson.parseToJsonElement(body).jsonObject
        // The first field error is looked up in data.errors, falling back to top-level errors.
        val errs = (root["data"]?.jsonObject?.get("errors") ?: root["errors"])
        // The "code" key is skipped in an object, since it holds the error code rather than a
        // field message; {"code":"x","email":"Invalid"} gives "Invalid".
        val firstFieldErr = when (errs) {
            is JsonObject -> errs.entries.firstOrNull { it.key != "code" }?.value?.jsonPrimitive?.content
            is JsonArray -> errs.firstOrNull()?.jsonPrimitive?.content
            else -> null
        }
        // Fallback order is first field error, then top-level message, then the HTTP status
        // message.
        firstFieldErr ?: root["message"]?.jsonPrimitive?.content ?: message()
    } catch (_: Throwable) { message() }
}

fun HttpException.parsedFieldErrors(errorBody: String? = errorBodyString()): Map<String, String> {
    val body = errorBody ?: return emptyMap()
    return try {
        val root = errorJson.parseToJsonElement(body).jsonObject
        // Only object-shaped errors yield a map; an array or a nested non-primitive value throws
        // and gives an empty map.
        val errs = (root["data"]?.jsonObject?.get("errors") ?: root["errors"])?.jsonObject
        errs?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap()
    } catch (_: Throwable) { emptyMap() }
}
