/*
 * Declares an exception that toAppError turns into AppError.Api carrying its message.
 */
package com.solrador.data.remote

class ApiBusinessException(message: String) : Exception(message)
