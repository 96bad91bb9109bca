/*
 * Serializable payload holding one game id, read and written as JSON key game_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NgAcceptDto(@SerialName("game_id") val gameId: Int)
