/*
 * Data for one tournament: fee, house percentage, pot, entrant count and join flags; format
 * defaults to knockout, and placement defaults to null.
 */
package com.solrador.domain.model

data class Tournament(
    val id: Int,
    val name: String,
    val size: Int,
    val entryFee: Double,
    val housePct: Double,
    val mode: String,
    val format: String = "knockout",
    val status: String,
    val pot: Double,
    val entrants: Int,
    val joined: Boolean,
    val placement: Int? = null,
    val canCancel: Boolean = false,
)
