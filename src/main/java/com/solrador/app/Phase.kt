/*
 * Names four distinct phases: downloading, ready, permission needed, and error.
 */
package com.solrador.app

internal enum class Phase { DOWNLOADING, READY, NEED_PERMISSION, ERROR }
