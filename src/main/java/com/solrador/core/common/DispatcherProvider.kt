/*
 * Lets code request IO, default and main dispatchers without naming Dispatchers directly.
 */
package com.solrador.core.common

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
}
