/*
 * Pairs a blog category's id and name with its article count.
 */
package com.solrador.domain.model

data class BlogCategory(
    val id: Int,
    val name: String,
    val articleCount: Int
)
