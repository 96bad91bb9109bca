package com.solrador.feature.dashboard

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code here can create or read entries.
 */
private data class Dest(
    val label: String,
    val sub: String,
    val keywords: List<String>,
    val route: String,
    val icon: ImageVector,
)
