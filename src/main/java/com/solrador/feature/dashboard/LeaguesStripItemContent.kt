/*
 * Draws the user's own entry in a horizontal strip of leagues: a round avatar framed by a gradient
 * ring, with a one-line label below it. The colour scheme, image path, name and tap handler are
 * fixed when the class is built. The content is emitted inside a lazy list item.
 */
package com.solrador.feature.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.theme.fanHeroGradient

/**
 * Holds only read-only inputs, so each composition draws from the values given at construction.
 */
internal class LeaguesStripItemContent(
    private val onProfile: () -> Unit,
    private val scheme: ColorScheme,
    private val avatarUrl: String,
    private val avatarName: String,
) {

    /**
     * As an extension on LazyItemScope, this can only be called from inside a lazy list item's
     * content.
     */
    @Composable
    fun LazyItemScope.Content() {
        // The 54 dp width leaves 4 dp on each side of the 46 dp avatar and caps how wide the label
        // can grow.
        Column(
            modifier = Modifier.width(54.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping comes before the border and click, so the ring, image and ripple are all
            // round. Only taps inside this circle call onProfile; taps on the label do not.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .border(BorderStroke(1.5.dp, fanHeroGradient()), CircleShape)
                    .clickable(onClick = onProfile),
                contentAlignment = Alignment.TopStart,
            ) {
                // Passes the same number, 46, as the box size.
                TeamLogo(logoPath = avatarUrl, name = avatarName, size = 46)
            }
            // The label is fixed text rather than avatarName. One line with an ellipsis keeps this
            // item's height to a single line of text.
            Text(
                "You",
                style = MaterialTheme.typography.labelSmall,
                color = scheme.primary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
