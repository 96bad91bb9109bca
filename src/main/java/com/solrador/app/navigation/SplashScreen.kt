/*
 * Draws a full-screen brand gradient with the logo centred and animated forever. One infinite
 * transition drives two values in lockstep: a vertical bounce and a squash scale. Both use the
 * same 520 ms reverse-repeating tween, so the logo is full size at rest and smallest at the top of
 * its bounce.
 */
package com.solrador.app.navigation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solrador.app.R
import com.solrador.core.ui.theme.fanButtonGradient

/** Branded launch screen: the logo bouncing and squashing on the brand gradient. */
@Composable
fun SplashScreen() {
    // A single transition gives both animations one clock, so the bounce and the squash stay in
    // phase.
    val t = rememberInfiniteTransition(label = "splash")
    // A negative offset moves the logo up: it rises 28 dp and falls back, so one full cycle takes
    // 1040 ms.
    val dy by t.animateFloat(
        initialValue = 0f, targetValue = -28f,
        animationSpec = infiniteRepeatable(tween(520, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "bounce",
    )
    // The logo shrinks to 92 percent at the peak, so the 128 dp logo draws at about 117.8 dp
    // there.
    val squash by t.animateFloat(
        initialValue = 1f, targetValue = 0.92f,
        animationSpec = infiniteRepeatable(tween(520, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "squash",
    )
    Box(Modifier.fillMaxSize().background(fanButtonGradient()), contentAlignment = Alignment.Center) {
        // The scale shrinks the logo around its own centre, so the squash does not move the
        // bounced position.
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = "SolraDor",
            modifier = Modifier.size(128.dp).offset(y = dy.dp).scale(squash),
        )
    }
}
