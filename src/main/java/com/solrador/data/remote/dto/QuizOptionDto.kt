/*
 * Serializable quiz answer option: missing keys decode as an empty label and a null image.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuizOptionDto(
    val label: String = "",
    /** Optional image. */
    val img: String? = null,
)
