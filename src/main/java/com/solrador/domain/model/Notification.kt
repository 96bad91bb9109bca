/*
 * Holds a notification's id, type, text, read flag, and createdAt and timeAgo strings; images,
 * subtitle and route default to null.
 */
package com.solrador.domain.model

data class Notification(
    val id: Int,
    val type: NotificationType,
    val title: String,
    val message: String,
    val isRead: Boolean,
    val createdAt: String,
    val timeAgo: String,
    val imageUrl: String? = null,
    val imageUrlB: String? = null,
    val subtitle: String? = null,
    val route: String? = null,
)
