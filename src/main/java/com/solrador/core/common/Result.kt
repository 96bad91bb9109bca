/*
 * Outcome of an operation: success with data, a typed AppError, or still loading.
 */
package com.solrador.core.common

sealed interface Result<out T> {
    data class Success<T>(val data: T) : Result<T>
    data class Error(val error: AppError) : Result<Nothing>
    data object Loading : Result<Nothing>
}
