/*
 * Renders an invite-friends screen from the state flow of a ReferralViewModel obtained through
 * Hilt. ReferralScreen collects that state and picks one of four bodies in order: a spinner while
 * loading, an error message when no referral is present, a notice when referrals are disabled, or
 * ReferralContent. ReferralContent shows the referral code with copy and share actions, three
 * counters built with ReferralStatCell, and a rule sentence, and it formats every FanCoin amount
 * through fmtFc.
 */
package com.solrador.feature.account

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.Referral
import java.util.Locale

@Composable
fun ReferralScreen(onBack: () -> Unit = {}, viewModel: ReferralViewModel = hiltViewModel()) {
    // collectAsState subscribes to the view model's flow, so each new state emission recomposes
    // the screen with the latest value.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Invite Friends", color = cs.onSurface, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 12.dp))
        }

        when {
            // The branch order matters: loading is tested first, so the spinner wins even if a
            // referral or error is already present in the state.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
            // A null referral with a null error falls back to the generic message, so this branch
            // always shows some text.
            state.referral == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(state.error ?: "Couldn't load your invite",
                    color = cs.onSurfaceVariant, textAlign = TextAlign.Center, modifier = Modifier.padding(32.dp))
            }
            // The state is read through a delegated property, so Kotlin cannot smart-cast it. The
            // !! here and in the else branch is only reached after the null branch above has
            // already ruled out null.
            !state.referral!!.enabled -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Referrals are currently off.\nCheck back soon!",
                    color = cs.onSurfaceVariant, textAlign = TextAlign.Center, modifier = Modifier.padding(32.dp))
            }
            else -> ReferralContent(state.referral!!)
        }
    }
}

@Composable
private fun ReferralContent(r: Referral) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The link is preferred when it has text; otherwise the bare code is used. For example, link
    // "" and code "AB12" gives "AB12". Both the Copy and Share actions use this value.
    val shareText = r.link.ifBlank { r.code }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("Share your code with friends and earn FanCoin when they join and play.",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)

        // Code card
        Column(
            Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("YOUR REFERRAL CODE", color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
            // A blank code shows a dash placeholder, so the large text line never renders empty.
            Text(r.code.ifBlank { "—" }, color = cs.primary,
                fontSize = 32.sp, fontWeight = FontWeight.ExtraBold,
                maxLines = 1)
            // The link row is shown only when there is a link, so the card shrinks to the label
            // and code otherwise.
            if (r.link.isNotBlank()) {
                Text(r.link, color = cs.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2, textAlign = TextAlign.Center)
            }
        }

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Copy places shareText on the clipboard, which is the link when one exists rather
            // than the code shown on the card.
            FanGradientButton("Copy", {
                clipboard.setText(AnnotatedString(shareText))
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }, modifier = Modifier.weight(1f))
            FanGradientButton("Share", {
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The message always names the code, then adds shareText on a new line. When
                    // there is no link, the code therefore appears twice.
                    putExtra(Intent.EXTRA_TEXT,
                        "Join me on SolraDor! Use my code ${r.code}\n$shareText")
                }
                // runCatching absorbs any exception thrown by startActivity, such as when no
                // activity can handle the chooser, so a failed share does nothing instead of
                // crashing the screen.
                runCatching {
                    context.startActivity(Intent.createChooser(send, "Invite friends"))
                }
            }, modifier = Modifier.weight(1f))
        }

        // Stats
        Row(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            ReferralStatCell("REFERRED", r.referredCount.toString())
            ReferralStatCell("REWARDED", r.rewardedCount.toString())
            ReferralStatCell("EARNED", "${fmtFc(r.earned)} FC", color = cs.primary)
        }

        // Rules
        Text(
            "Earn ${fmtFc(r.rewardEach)} FC when a friend deposits ${fmtFc(r.minDeposit)} FC " +
                "and plays ${r.minGames} ${if (r.minGames == 1) "game" else "games"}.",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun ReferralStatCell(label: String, value: String, color: Color = MaterialTheme.colorScheme.onSurface) {
    val cs = MaterialTheme.colorScheme
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontWeight = FontWeight.ExtraBold)
        Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * A whole value prints as a plain integer with no grouping, so 12000.0 gives "12000". A fractional
 * value uses US grouping and two decimals, so 1234.5 gives "1,234.50".
 */
private fun fmtFc(v: Double): String =
    if (v == v.toLong().toDouble()) v.toLong().toString() else String.format(Locale.US, "%,.2f", v)
