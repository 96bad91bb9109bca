package com.solrador.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.solrador.core.ui.components.BiometricGate
import com.solrador.core.ui.components.FanGradientButton

/**
 * The blocking overlay shown while the app is locked. Occludes the whole UI,
 * auto-prompts once so the owner can just tap through, and offers retry + a
 * logout escape hatch so a user who can't authenticate is never trapped on a
 * screen with no way out.
 *
 * Uses an opaque `.background()` Box so no content behind it is visible.
 */
@Composable
fun BiometricLockScreen(onUnlock: () -> Unit, onLogout: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val activity = LocalContext.current as? FragmentActivity

    // Ignore Back entirely: the only exits are a successful prompt or Log out.
    BackHandler {}

    fun tryUnlock() = authenticate(activity) { onUnlock() }

    // Auto-prompt once when the lock screen appears.
    LaunchedEffect(Unit) { tryUnlock() }

    // Use a solid colour when the theme background isn't fully opaque, so nothing
    // behind the lock screen bleeds through.
    val opaqueBg = if (cs.background.alpha > 0.99f) cs.background else Color(0xFF0C1513)
    Box(
        Modifier
            .fillMaxSize()
            .background(opaqueBg)
            // Swallow all pointer input so taps never reach content below.
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) awaitPointerEvent().changes.forEach { it.consume() }
                }
            }
            .padding(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Branded mark + fingerprint glyph
            Image(painter = painterResource(R.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(64.dp))
            Icon(
                imageVector = Icons.Filled.Fingerprint,
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                tint = cs.primary,
            )
            Text(
                text = "App locked",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.ExtraBold,
                color = cs.onSurface,
            )
            Text(
                text = "Unlock with your fingerprint or face to continue.",
                style = MaterialTheme.typography.bodyMedium,
                color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            FanGradientButton("Unlock", onClick = { tryUnlock() }, modifier = Modifier)
            TextButton(onClick = onLogout) {
                Text("Log out", color = cs.onSurfaceVariant)
            }
        }
    }
}

private fun authenticate(activity: FragmentActivity?, onSuccess: () -> Unit) {
    // Nothing to prompt against on this device → never trap the user; just open the app.
    if (activity == null || !BiometricGate.canAuthenticate(activity)) {
        onSuccess()
        return
    }
    BiometricGate.prompt(activity, "Unlock SolraDor", "Confirm it's you to continue") { ok ->
        if (ok) onSuccess()
    }
}
