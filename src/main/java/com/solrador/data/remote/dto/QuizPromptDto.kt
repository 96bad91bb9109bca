/*
 * Serializable quiz prompt whose image and text may each be absent, and then decode to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuizPromptDto(
    /** Optional image. */
    val img: String? = null,
    /** Optional text. */
    val text: String? = null,
)
