/*
 * Shows a full-screen update prompt that cannot be left with back, and moves a phase value through
 * downloading the new APK and installing it. The composable keeps the phase in remembered state
 * and passes its setter to startDownload. That function sets DOWNLOADING, then picks ERROR, READY
 * or NEED_PERMISSION from the download result and the current install permission. Each phase shows
 * one control, and each control calls back into ApkUpdater.
 */
package com.solrador.app

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.domain.model.AppUpdateInfo

/**
 * Blocking update screen with **no Skip** — it downloads the new APK and
 * hands it to the system installer. Offers "Install now" again if the install
 * did not go through, and a browser download as a fallback.
 */
@Composable
fun UpdateRequiredScreen(info: AppUpdateInfo) {
    val context = LocalContext.current
    val cs = MaterialTheme.colorScheme
    // Starts at DOWNLOADING because the effect below begins the download on first composition;
    // remember keeps the value across recompositions.
    var phase by remember { mutableStateOf(Phase.DOWNLOADING) }

    // With no Skip, back is intentionally a no-op — the user must update.
    BackHandler(enabled = true) { /* no-op */ }

    // Keyed on Unit, so the download starts once when the screen enters composition, not on each
    // recomposition. Later attempts come only from the ERROR button.
    LaunchedEffect(Unit) { startDownload(context, info) { phase = it } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(cs.background)
            .padding(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
            )

            Text(
                "Update required",
                color = cs.onSurface,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineSmall,
            )

            Text(
                "Version ${info.latestVersionName} is available. Update to keep using SolraDor.",
                color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            // A blank or whitespace-only changelog is skipped, so no empty text takes a spaced
            // slot in the column.
            if (info.changelog.isNotBlank()) {
                Text(
                    info.changelog,
                    color = cs.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Spacer(Modifier.height(6.dp))

            // READY follows an automatic install attempt, so its button lets the user open the
            // installer again if that attempt was dismissed.
            when (phase) {
                Phase.DOWNLOADING -> Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), color = cs.primary)
                    Text("Downloading…", color = cs.onSurfaceVariant)
                }
                Phase.READY -> FanGradientButton(
                    text = "Install now",
                    onClick = { ApkUpdater.install(context) },
                )
                // Permission is checked again on each click because nothing updates the phase when
                // the user comes back after granting it. If installing is now allowed, the install
                // runs; otherwise the request opens again.
                Phase.NEED_PERMISSION -> FanGradientButton(
                    text = "Allow install & continue",
                    onClick = {
                        if (ApkUpdater.canInstall(context)) ApkUpdater.install(context)
                        else ApkUpdater.requestInstallPermission(context)
                    },
                )
                // Retry reuses startDownload, which first resets the phase to DOWNLOADING, so this
                // button is replaced by the progress row while the new attempt runs.
                Phase.ERROR -> FanGradientButton(
                    text = "Retry download",
                    onClick = { startDownload(context, info) { phase = it } },
                )
            }

            // This link sits outside the when, so it stays visible in every phase, including
            // during the download and after an error.
            TextButton(onClick = { ApkUpdater.openInBrowser(context, info.apkUrl) }) {
                Text("Download in browser instead", color = cs.primary)
            }
        }
    }
}

// Downloads the APK and installs it right away when installing is allowed.
private fun startDownload(context: Context, info: AppUpdateInfo, setPhase: (Phase) -> Unit) {
    setPhase(Phase.DOWNLOADING)
    // The phase changes only when this callback fires. For example, ok = true without install
    // permission gives NEED_PERMISSION and makes no install call.
    ApkUpdater.download(context, info.apkUrl) { ok ->
        setPhase(
            when {
                !ok -> Phase.ERROR
                // When installing is allowed, the installer is launched at once and the phase
                // still becomes READY, leaving Install now on screen in case that install does not
                // complete.
                ApkUpdater.canInstall(context) -> { ApkUpdater.install(context); Phase.READY }
                else -> Phase.NEED_PERMISSION
            }
        )
    }
}
