/*
 * Serializable data holder for one integer and two double values.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults of zero let decoding succeed when any field is absent.
 */
@Serializable
data class BsdXgDto(
    val m: Int = 0,
    val h: Double = 0.0,
    val a: Double = 0.0,
)
