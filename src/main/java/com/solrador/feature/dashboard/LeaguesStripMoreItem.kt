/*
 * Builds the trailing "More" entry as a 54dp-wide column: a 46dp tappable box holding a dashed
 * outline circle and a plus icon, with a one-line label below. Colors come from the passed
 * ColorScheme and text style from MaterialTheme.
 */
package com.solrador.feature.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Trailing "More" entry of the leagues strip: a dashed circle with a plus icon and a label.
@Composable
internal fun LazyItemScope.LeaguesStripMoreItem(
    onMore: () -> Unit,
    cs: ColorScheme,
) {
        Column(
            modifier = Modifier.width(54.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only this 46dp box is clickable, so taps on the label below do not call onMore.
            Box(modifier = Modifier.size(46.dp).clickable(onClick = onMore), contentAlignment = Alignment.Center) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // Insetting by 1dp keeps the centered stroke inside the canvas: at density 2
                    // the 92px box gives radius 44px, and the 3px stroke then reaches out to
                    // 45.5px, within the 46px half-width.
                    val radius = size.minDimension / 2f - 1.dp.toPx()
                    // The 7f/7f dash intervals are raw pixels, not dp, so dashes look shorter on
                    // denser screens.
                    drawCircle(
                        color = cs.outline,
                        radius = radius,
                        style = Stroke(width = 1.5.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(7f, 7f))),
                    )
                }
                // Drawn after the Canvas, so the icon sits on top of the circle, centered by the
                // box alignment.
                Icon(Icons.Filled.Add, contentDescription = "More leagues", modifier = Modifier.size(22.dp), tint = cs.primary)
            }
            // The label spans the full 54dp column and is centered, and longer text ellipsizes to
            // one line.
            Text(
                "More",
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
}
