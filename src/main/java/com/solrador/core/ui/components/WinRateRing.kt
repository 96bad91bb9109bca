package com.solrador.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Circular win-rate indicator: a track ring with an arc filled to [percent] and the percentage
 * in the center. Colour-coded (primary ≥60, amber ≥40, error below). Renders nothing when
 * [percent] is unknown (no win-rate data).
 */
@Composable
fun WinRateRing(
    percent: Int?,
    modifier: Modifier = Modifier,
    size: Int = 36, // dp
) {
    // A null rate takes no layout space.
    if (percent == null) return
    val scheme = MaterialTheme.colorScheme
    // Clamping keeps the sweep between 0° and 360°. The label shows the clamped value.
    val pct = percent.coerceIn(0, 100)
    val arc = when {
        pct >= 60 -> scheme.primary
        pct >= 40 -> Color(0xFFD97706)
        else -> scheme.error
    }
    val track = scheme.onSurfaceVariant.copy(alpha = 0.22f)
    Box(modifier = modifier.size(size.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Inside the Canvas lambda a bare `size` would be the Int parameter, so the draw size
            // is reached through the receiver. The stroke is 13% of the shorter side, about 4.7dp
            // on the default 36dp ring.
            val stroke = this.size.minDimension * 0.13f
            val inset = stroke / 2f
            // Insetting by half the stroke and shrinking by the whole stroke keeps the ring inside
            // the canvas. Both arcs start at the top (-90°), and a rate of 25 sweeps 90°.
            val arcSize = Size(this@Canvas.size.width - stroke, this@Canvas.size.height - stroke)
            // Track.
            drawArc(
                color = track, startAngle = -90f, sweepAngle = 360f, useCenter = false,
                topLeft = Offset(inset, inset), size = arcSize,
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
            // Filled arc proportional to win-rate.
            drawArc(
                color = arc, startAngle = -90f, sweepAngle = 360f * (pct / 100f), useCenter = false,
                topLeft = Offset(inset, inset), size = arcSize,
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
        }
        Text(
            text = "$pct%",
            color = scheme.onSurface,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelSmall, // small but legible inside the ring
        )
    }
}

/**
 * Win-rate comparison bar between the two teams: percentages above, a split bar, and the team
 * names below. The first team's side is filled in the primary colour, the second team's in amber.
 * Renders nothing when neither rate is known.
 */
@Composable
fun WinRateBar(
    teamA: String, aPct: Int?,
    teamB: String, bPct: Int?,
    modifier: Modifier = Modifier,
) {
    if (aPct == null && bPct == null) return
    val scheme = MaterialTheme.colorScheme
    // A missing rate counts as 0, so one known rate still draws the bar. The weights are relative:
    // 60 and 30 split the bar 2:1 rather than filling 60% and 30% of its width.
    val a = (aPct ?: 0).coerceIn(0, 100)
    val b = (bPct ?: 0).coerceIn(0, 100)
    val awayColor = Color(0xFFB45309)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "WIN RATE · our stats",
            color = scheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
        // Percentages flank the bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text("$a%", color = scheme.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            Text("$b%", color = awayColor, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
        }
        // The bar, split in proportion to each team's rate.
        Row(
            modifier = Modifier.fillMaxWidth().height(12.dp).clip(RoundedCornerShape(6.dp)),
        ) {
            // Compose rejects a weight of zero, so each side gets at least 1. With a=70 and b=0
            // the second side still shows as a sliver of 1/71. If both are 0, the bar splits
            // evenly.
            Box(modifier = Modifier.weight(a.coerceAtLeast(1).toFloat()).fillMaxHeight().background(scheme.primary))
            Box(modifier = Modifier.weight(b.coerceAtLeast(1).toFloat()).fillMaxHeight().background(awayColor))
        }
        // Team labels under the bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(teamA, color = scheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            Text(teamB, color = scheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
    }
}
