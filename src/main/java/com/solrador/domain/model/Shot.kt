/*
 * Immutable shot record; only minute and side are non-null.
 */
package com.solrador.domain.model

data class Shot(
    val minute: Int,
    val x: Double?,
    val y: Double?,
    val xg: Double?,
    val xgot: Double?,
    val side: String,
    val type: String?,
    val body: String?,
    val playerId: Int?
) {
    /**
     * Case-insensitive match of type against "goal"; a null type yields false.
     */
    val isGoal: Boolean get() = type?.equals("goal", ignoreCase = true) == true
}
