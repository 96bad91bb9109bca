/*
 * Draws selectable tabs as pills inside one pill-shaped panel. The caller owns the selected index
 * and must update it from onSelect, since the row keeps no state of its own.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Segmented tab row on a rounded panel: one equal-width pill per title, the [selected] one filled
 * with the primary colour. Tapping a pill reports its index through [onSelect].
 */
@Composable
fun GlassTabRow(
    tabs: List<String>,
    selected: Int,
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Fifty percent corners make the panel and every pill fully rounded at the ends.
    val pill = RoundedCornerShape(50)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .panelCard(pill)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each pill gets weight 1f. For three tabs on a 300 dp row, 4 dp padding on each side and
        // two 4 dp gaps leave 284 dp, about 94.7 dp per pill. A selected index outside the list
        // highlights no pill.
        tabs.forEachIndexed { i, title ->
            val on = i == selected
            // Clipping before background and selectable keeps both the fill and the touch ripple
            // inside the pill shape. Tapping the already selected pill calls onSelect again with
            // the same index.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(pill)
                    .background(if (on) cs.primary else Color.Transparent)
                    .selectable(selected = on, role = Role.Tab, onClick = { onSelect(i) })
                    .padding(horizontal = 8.dp, vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    title,
                    color = if (on) cs.onPrimary else cs.onSurfaceVariant,
                    fontWeight = if (on) FontWeight.Bold else FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
