package com.solrador.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp

/** Gold / Silver / Bronze for ranks 1–3, null otherwise. */
fun rankCrownColor(rank: Int): Color? = when (rank) {
    1 -> Color(0xFFFFD700)
    2 -> Color(0xFFC9CDD2)
    3 -> Color(0xFFCD7F32)
    else -> null
}

/**
 * A small crown glyph drawn on a [Canvas]: a 3-point crown silhouette with a jewelled
 * band, filled in the given rank colour.
 */
@Composable
fun RankCrown(
    color: Color,
    modifier: Modifier = Modifier,
    width: Int = 24,
    height: Int = 17,
) {
    // Every coordinate is a fraction of w and h, so a custom width or height stretches the shape.
    Canvas(modifier = modifier.size(width.dp, height.dp)) {
        val w = size.width
        val h = size.height

        // Crown body: three pointed prongs over a solid band.
        val body = Path().apply {
            moveTo(0f, h * 0.95f)              // bottom-left
            lineTo(w * 0.06f, h * 0.30f)       // left prong
            lineTo(w * 0.28f, h * 0.58f)       // left valley
            lineTo(w * 0.50f, h * 0.14f)       // centre prong (tallest)
            lineTo(w * 0.72f, h * 0.58f)       // right valley
            lineTo(w * 0.94f, h * 0.30f)       // right prong
            lineTo(w, h * 0.95f)               // bottom-right
            close()
        }
        drawPath(body, color)

        // Rounded base band along the bottom of the crown.
        drawRoundRect(
            color = color,
            topLeft = Offset(0f, h * 0.66f),
            size = Size(w, h * 0.34f),
            cornerRadius = CornerRadius(h * 0.12f),
        )

        // Balls on the prong tips (the centre one larger), then a white jewel on the band.
        val jewel = Color.White.copy(alpha = 0.92f)
        drawCircle(color, radius = w * 0.075f, center = Offset(w * 0.06f, h * 0.24f))
        drawCircle(color, radius = w * 0.085f, center = Offset(w * 0.50f, h * 0.08f))
        drawCircle(color, radius = w * 0.075f, center = Offset(w * 0.94f, h * 0.24f))
        // This is drawn last so the jewel sits over the band, which spans 0.66h to h.
        drawCircle(jewel, radius = w * 0.060f, center = Offset(w * 0.50f, h * 0.82f))
    }
}

/**
 * A round team avatar with a metallic ring + crown for podium ranks (1–3); other ranks get
 * a plain avatar. The crown sits on the avatar's top edge.
 */
@Composable
fun CrownedAvatar(
    rank: Int,
    logo: String?,
    name: String,
    size: Int = 40,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme
    val crown = rankCrownColor(rank)

    // The extra 13 dp is headroom for the crown. With the default crown height of 17 dp it
    // overlaps the avatar's top by 4 dp. For example, size 40 gives a 40×53 box, with the avatar
    // at y 13–53 and the crown at y 0–17.
    Box(
        modifier = modifier.size(size.dp, (size + 13).dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Rank 0, negative ranks and ranks above 3 all fall through to a plain avatar.
        if (crown != null) {
            Box(
                modifier = Modifier
                    .size(size.dp)
                    .clip(CircleShape)
                    .background(cs.surfaceVariant)
                    .border(2.dp, crown, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The logo is shrunk by 5 so it stays inside the 2 dp ring. For example, 40 gives
                // 35, leaving 2.5 on each side.
                TeamLogo(logoPath = logo, name = name, size = size - 5)
            }
            // This comes after the avatar so the crown draws over its top edge.
            RankCrown(color = crown, modifier = Modifier.align(Alignment.TopCenter))
        } else {
            TeamLogo(logoPath = logo, name = name, size = size)
        }
    }
}
