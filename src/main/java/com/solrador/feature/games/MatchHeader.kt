package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.Prediction

/** Crests and names of a fixture with its kickoff, and the H/D/A percentage bar when [pred] is known. */
@Composable
internal fun MatchHeader(home: String, away: String, homeLogo: String?, awayLogo: String?, kickoff: String, pred: Prediction?) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TeamLogo(homeLogo, home, size = 32)
            Text(home, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            Text(abbrevKickoff(kickoff), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            Text(away, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            TeamLogo(awayLogo, away, size = 32)
        }
        if (pred != null) PctBar(pred.homePct, pred.drawPct, pred.awayPct)
    }
}

/** Home / draw / away shares as one split bar with the numbers under it. */
@Composable
internal fun PctBar(homePct: Int, drawPct: Int, awayPct: Int) {
    val cs = MaterialTheme.colorScheme
    val draw = Color(0xFF9CA3AF)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))) {
            // A zero share draws no segment, since weight must be positive.
            if (homePct > 0) Box(Modifier.weight(homePct.toFloat()).height(6.dp).background(cs.primary))
            if (drawPct > 0) Box(Modifier.weight(drawPct.toFloat()).height(6.dp).background(draw))
            if (awayPct > 0) Box(Modifier.weight(awayPct.toFloat()).height(6.dp).background(cs.secondary))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("H $homePct%", color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            Text("D $drawPct%", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            Text("A $awayPct%", color = cs.secondary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** True when this prediction is for the fixture [home] v [away]; names compare trimmed and case-blind. */
internal fun Prediction.predMatches(home: String, away: String): Boolean =
    this.home.trim().equals(home.trim(), ignoreCase = true) && this.away.trim().equals(away.trim(), ignoreCase = true)
