/*
 * Models failures as a closed set of error kinds, each with an optional message, and turns each
 * kind into user-facing text. toUiMessage uses the carried msg when present and otherwise falls
 * back to a fixed sentence per kind. The when is exhaustive, so a new subclass needs its own
 * branch there.
 */
package com.solrador.core.common

/**
 * Each subclass redeclares msg as its own constructor property, so it takes part in data class
 * equality and copy.
 */
sealed class AppError(open val msg: String? = null) {

    data class Network(override val msg: String? = null) : AppError(msg)

    /** A secure (TLS) connection could not be established, e.g. because the device clock is wrong. */
    data class SecureConnection(override val msg: String? = null) : AppError(msg)

    data class Unauthorized(override val msg: String? = null) : AppError(msg)

    data class Forbidden(override val msg: String? = null) : AppError(msg)

    /**
     * toUiMessage shows the first fields value only when msg is null; an empty map falls through
     * to the generic text.
     */
    data class Validation(
        val fields: Map<String, String>,
        override val msg: String? = null,
    ) : AppError(msg)

    /**
     * code is kept for callers; toUiMessage never reads it.
     */
    data class Server(val code: Int, override val msg: String? = null) : AppError(msg)

    /**
     * Api alone has no default for msg, so callers must pass it, even as null.
     */
    data class Api(override val msg: String?) : AppError(msg)

    data class Unknown(override val msg: String? = null) : AppError(msg)

    /** The account's email address has not been verified yet. */
    data class EmailUnverified(override val msg: String? = null) : AppError(msg)

    /** The account has been deactivated. */
    data class InactiveAccount(override val msg: String? = null) : AppError(msg)

    /** The account has been suspended. */
    data class Suspended(override val msg: String? = null) : AppError(msg)
}

fun AppError.toUiMessage(): String = when (this) {
    is AppError.Network -> msg ?: "No connection. Check your network and try again."
    is AppError.SecureConnection -> msg
        ?: "Couldn't establish a secure connection. Your device date & time may be wrong — " +
        "turn on automatic date & time (Settings → Date & time) and try again."
    is AppError.Unauthorized -> msg ?: "Session expired. Please sign in again."
    is AppError.Forbidden -> msg ?: "You don't have access to do that."
    is AppError.Validation -> msg ?: fields.values.firstOrNull() ?: "Please check the form and try again."
    is AppError.Server -> msg ?: "Something went wrong on our side. Try again shortly."
    is AppError.Api -> msg ?: "Request failed."
    is AppError.Unknown -> msg ?: "Unexpected error."
    is AppError.EmailUnverified ->
        msg ?: "Please verify your email to continue. We've sent you a verification link."
    is AppError.InactiveAccount ->
        msg ?: "This account has been deactivated. Please contact support."
    is AppError.Suspended ->
        msg ?: "This account has been suspended. Please contact support."
}
