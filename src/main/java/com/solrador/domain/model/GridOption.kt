/*
 * Pairs an option's name with a portrait string that may be null.
 */
package com.solrador.domain.model

data class GridOption(val name: String, val portrait: String?)
