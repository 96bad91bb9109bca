/*
 * Holds reusable composable lambdas as vals on a singleton object: a top app bar showing the
 * session title, and three bold text labels whose receiver type fits RowScope content slots. Each
 * val is initialized once, so every caller gets the same lambda instance. The last label pairs a
 * spinner with text for an in-progress state.
 */
package com.solrador.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrador.core.ui.theme.DarkBg as Background
import com.solrador.core.ui.theme.DarkOnSurface as TextPrimary
import com.solrador.core.ui.theme.DarkSurface as Surface1

// Shared composable lambdas used by the verify challenge screen.
object ComposableSingletonsVerifyChallengeScreen {
    /**
     * The opt-in is needed because TopAppBar is marked experimental in Material3, and this lambda
     * does not compile without it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val verifySessionTopBar: @Composable () -> Unit = @Composable {
        // The bar's container uses the Surface1 theme color, and the title uses TextPrimary at
        // 18sp bold.
        TopAppBar(
            title = {
                Text(
                    text = stringResource(
                        id = R.string.verify_session_title,
                    ),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = TextPrimary,
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Surface1,
            ),
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed directly wherever content is typed as
     * RowScope content.
     */
    val verifyFaceLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(
                id = R.string.btn_verify_face,
            ),
            fontWeight = FontWeight.Bold,
        )
    }

    val microphoneFallbackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(
                id = R.string.verify_session_microphone_fallback,
            ),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * The inner Row centers the spinner vertically against the text and places 10dp between them.
     */
    val verifyingLabel: @Composable RowScope.() -> Unit = @Composable {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = 10.dp,
            ),
        ) {
            // No progress value is given, so the indicator spins indefinitely at 16dp with a 2dp
            // stroke.
            CircularProgressIndicator(
                modifier = Modifier.size(
                    size = 16.dp,
                ),
                color = Background,
                strokeWidth = 2.dp,
            )
            // The label is resolved through stringResource at composition, so it follows the
            // current configuration.
            Text(
                text = stringResource(
                    id = R.string.btn_verifying,
                ),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
