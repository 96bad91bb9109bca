/*
 * Decodes the registration response flag; an absent registered key decodes as false.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisteredDto(val registered: Boolean = false)
