/*
 * Shows a VIP agent's portfolio from the state exposed by AgentViewModel. AgentScreen reads that
 * state and picks one of four views in order: a spinner while loading, an error text when no agent
 * loaded, a "not an agent" notice, or the full AgentContent. AgentContent stacks the commission
 * hero, the three-figure bonus wallet, a locked-balance note, an optional referral card and the
 * referred-member and activity lists. The row and cell helpers draw single entries, and
 * sourceLabel, rateLabel and fmtFc turn raw strings and doubles into display text.
 */
package com.solrador.feature.account

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.Agent
import com.solrador.domain.model.AgentActivity
import com.solrador.domain.model.AgentReferredMember
import java.util.Locale

/**
 * The "Agent Portfolio" member dashboard for admin-designated VIP agents.
 * Shows their commission rate, a locked bonus-wallet summary, the member's
 * personal referral link and code, their referred members, and a
 * commission-activity feed.
 */
@Composable
fun AgentScreen(
    onBack: () -> Unit = {},
    viewModel: AgentViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state emission, so the branch chosen below
    // always follows the latest loading, agent and error values.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Agent Portfolio", modifier = Modifier.padding(start = 12.dp),
                style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                color = cs.onSurface)
        }

        when {
            // Branch order matters: loading is checked first, then a missing agent, then the
            // non-agent case, so a stale agent is never drawn while a reload is in progress.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
            // When no agent is present, state.error is shown if it is set; otherwise the generic
            // fallback message is used.
            state.agent == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(state.error ?: "Couldn't load your portfolio",
                    color = cs.onSurfaceVariant, textAlign = TextAlign.Center,
                    modifier = Modifier.padding(32.dp))
            }
            // The non-null assertions hold because the previous branch already caught a null
            // agent. Only a member with isAgent false and a blank status lands here, so one whose
            // isAgent is false but whose status is non-blank, such as "paused", still falls
            // through to AgentContent.
            !state.agent!!.isAgent && state.agent!!.status.isBlank() ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("You are not a VIP agent yet.\nAgents are designated by an admin.",
                        color = cs.onSurfaceVariant, textAlign = TextAlign.Center,
                        modifier = Modifier.padding(32.dp))
                }
            else -> AgentContent(state.agent!!)
        }
    }
}

@Composable
private fun AgentContent(agent: Agent) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Hero — commission rate
        Column(
            Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("YOUR COMMISSION RATE",
                style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold,
                color = cs.onSurfaceVariant)
            // rateLabel picks the unit from rateType, so a percent rate and a flat FC rate share
            // this one hero line.
            Text(rateLabel(agent),
                fontWeight = FontWeight.ExtraBold, color = cs.primary,
                maxLines = 1, fontSize = 32.sp)
            // Only the exact status string "paused" swaps in the admin notice; any other status
            // shows the earning explanation.
            Text(
                if (agent.status == "paused") "Paused by an admin"
                else "Earned into your bonus wallet when a referred member qualifies.",
                style = MaterialTheme.typography.bodySmall, color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }

        // Bonus wallet panel
        Row(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Only the bonus figure gets the primary color; the accrued and converted cells fall
            // back to AgentStatCell's default onSurface color.
            AgentStatCell("BONUS", fmtFc(agent.bonusBalance) + " FC", cs.primary)
            AgentStatCell("ACCRUED", fmtFc(agent.accruedTotal) + " FC")
            AgentStatCell("CONVERTED", fmtFc(agent.convertedTotal) + " FC")
        }

        // Locked-bonus info card
        Row(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Icon(Icons.Outlined.Lock, null, modifier = Modifier.size(20.dp), tint = cs.primary)
            Text("Your bonus balance is locked — it can't be spent or withdrawn. " +
                "An admin converts it to your main balance.",
                style = MaterialTheme.typography.bodySmall, color = cs.onSurfaceVariant)
        }

        // Personal referral link + copy + share
        if (agent.referralCode.isNotBlank() || agent.referralLink.isNotBlank()) {
            // The card appears only when the code or the link is non-blank, so the link fallback
            // inside AgentReferralCard never ends up empty.
            AgentReferralCard(agent)
        }

        // Referred members
        Text("REFERRED MEMBERS (${agent.referredCount})",
            style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold,
            color = cs.onSurfaceVariant)
        // An empty referredMembers list shows a prompt instead, whatever referredCount in the
        // header says, because the two values are read separately.
        if (agent.referredMembers.isEmpty()) {
            Text("No one has joined with your link yet. Share your code above to start earning.",
                style = MaterialTheme.typography.bodySmall, color = cs.onSurfaceVariant)
        } else {
            // Rows are emitted in list order inside the scrolling Column rather than a lazy list,
            // so every referred member is composed at once.
            agent.referredMembers.forEach { m -> AgentReferredRow(m) }
        }

        // Activity feed
        Text("RECENT ACTIVITY",
            style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold,
            color = cs.onSurfaceVariant)
        if (agent.activity.isEmpty()) {
            Text("No activity yet — commission and welcome bonuses will show here.",
                style = MaterialTheme.typography.bodySmall, color = cs.onSurfaceVariant)
        } else {
            agent.activity.forEach { a -> AgentActivityRow(a) }
        }
    }
}

@Composable
private fun AgentReferralCard(agent: Agent) {
    val cs = MaterialTheme.colorScheme
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // copied is remembered per composition and is set to true on the first tap; nothing here sets
    // it back to false, so the label stays "Copied" until the card leaves the composition.
    var copied by remember { mutableStateOf(false) }
    // Falls back to the bare code when no full link is available
    val link = agent.referralLink.ifBlank { agent.referralCode }

    Column(
        Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(Icons.Outlined.Link, null, modifier = Modifier.size(20.dp), tint = cs.primary)
            Text("YOUR REFERRAL LINK",
                style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold,
                color = cs.onSurfaceVariant)
        }
        Text("Share this to recruit members. When someone joins with your link and " +
            "qualifies, your commission lands in the bonus wallet above.",
            style = MaterialTheme.typography.bodySmall, color = cs.onSurfaceVariant)

        Row(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(start = 14.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text("YOUR CODE", style = MaterialTheme.typography.labelSmall,
                    color = cs.onSurfaceVariant)
                Text(agent.referralCode.ifBlank { "—" },
                    fontWeight = FontWeight.ExtraBold,
                    color = cs.primary, maxLines = 1)
            }
            // The clipboard receives the link value, which is the full referral link when present
            // and the bare code otherwise, not necessarily the code text shown beside the button.
            TextButton(onClick = {
                clipboard.setText(AnnotatedString(link)); copied = true
            }) {
                Text(if (copied) "Copied" else "Copy",
                    color = cs.primary, fontWeight = FontWeight.Bold)
            }
        }

        // The share sheet is a system chooser over a plain-text ACTION_SEND intent. It is started
        // from the composition's context, so any app that handles text/plain can receive it.
        Button(
            onClick = {
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "Join me on SolraDor: $link")
                }
                context.startActivity(Intent.createChooser(send, "Share your link"))
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Share", fontWeight = FontWeight.Bold) }
    }
}

@Composable
private fun AgentActivityRow(a: AgentActivity) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // When refereeUsername is null, the source label stands in both as the logo's name and as
        // the row title, so a welcome entry with no referee reads "Welcome bonus".
        TeamLogo(a.refereeLogo, a.refereeUsername ?: sourceLabel(a.source), size = 38)
        Column(Modifier.weight(1f)) {
            Text(a.refereeUsername ?: sourceLabel(a.source),
                fontWeight = FontWeight.SemiBold, color = cs.onSurface, maxLines = 1)
            // The subtitle joins the mapped source and the status with its first letter
            // capitalised. For example, source "commission" with status "pending" gives
            // "Commission · Pending".
            Text("${sourceLabel(a.source)} · ${a.status.replaceFirstChar { it.uppercase() }}",
                style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
        }
        // A plus sign is always prefixed, so the amount reads as a credit whatever its sign.
        Text("+${fmtFc(a.amount)} FC",
            fontWeight = FontWeight.ExtraBold,
            color = cs.primary, maxLines = 1)
    }
}

@Composable
private fun AgentReferredRow(m: AgentReferredMember) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TeamLogo(m.logo, m.username, size = 38)
        Column(Modifier.weight(1f)) {
            Text(m.username,
                fontWeight = FontWeight.SemiBold, color = cs.onSurface, maxLines = 1)
            // take(10) keeps the first ten characters, which is the date part when createdAt
            // begins with a yyyy-MM-dd date; shorter strings are shown whole.
            Text("Joined ${m.createdAt.take(10)}",
                style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
        }
        // Qualified members read "Earning" in the theme's primary color, and others read "Pending"
        // in a fixed color that does not follow the theme.
        Text(if (m.qualified) "Earning" else "Pending",
            style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold,
            color = if (m.qualified) cs.primary else Color(0xFFF59E0B))
    }
}

/**
 * The default color is read from the theme at each call, so it follows the active color scheme.
 */
@Composable
private fun AgentStatCell(label: String, value: String,
    color: Color = MaterialTheme.colorScheme.onSurface) {
    val cs = MaterialTheme.colorScheme
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value,
            fontWeight = FontWeight.ExtraBold, color = color)
        Text(label, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
    }
}

/**
 * Known source keys get fixed labels, and any other value is shown with its first letter
 * uppercased, so "refund" becomes "Refund" and an empty string stays empty.
 */
private fun sourceLabel(s: String): String = when (s) {
    "commission" -> "Commission"
    "welcome" -> "Welcome bonus"
    else -> s.replaceFirstChar { it.uppercase() }
}

/**
 * Only rateType "percent" gets a % suffix; every other type, blank included, is shown as a flat FC
 * amount. For example, 5.0 percent gives "5%" and 2.5 flat gives "2.50 FC".
 */
private fun rateLabel(a: Agent): String =
    if (a.rateType == "percent") fmtFc(a.rateValue) + "%" else fmtFc(a.rateValue) + " FC"

/**
 * fmtFc shows whole numbers without decimals or grouping and all other values with two decimals
 * and comma grouping. For example, 1500.0 gives "1500" but 1500.5 gives "1,500.50".
 */
private fun fmtFc(v: Double): String {
    // toLong truncates toward zero and saturates at the Long limits; NaN becomes 0. In those cases
    // the equality check below fails, and the value goes to String.format.
    val l = v.toLong()
    // Locale.US pins the separators to a comma for grouping and a dot for decimals, whatever the
    // device locale.
    return if (v == l.toDouble()) l.toString() else String.format(Locale.US, "%,.2f", v)
}
