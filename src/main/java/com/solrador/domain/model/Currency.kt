/*
 * Describes a currency by code, name and symbol, with a Double rate.
 */
package com.solrador.domain.model

data class Currency(val code: String, val name: String, val symbol: String, val rate: Double)
