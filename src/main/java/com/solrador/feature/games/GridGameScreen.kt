/*
 * Renders a 3x3 grid game driven by a view model's state. The top-level screen shows one of four
 * views: a spinner, the result view, the play grid, or an error or empty message. The play grid
 * draws country headers across the top and a team logo at the start of each row. Each cell shows
 * either its chosen player or a plus sign. Tapping a cell calls openCell, which opens a dialog of
 * options, and choosing one calls choose with that cell index and option index. Picks map cell
 * index to option index, with the cell index computed row-major, and submit only fires once the
 * pick count reaches the cell count.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.GridOption

@Composable
fun GridGameScreen(
    onBack: () -> Unit,
    viewModel: GridViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this screen on every new state emission.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxSize().background(cs.background),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Text("Grid", color = cs.onSurface, style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp, top = 12.dp))

        // The branch order sets priority: busy or loading beats everything, and a result beats an
        // active round, so after submit the result view shows even if round is still set. The
        // message branch runs only when there is neither a round nor a result.
        when {
            state.busy || state.loading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
            state.result != null -> GameResultView(
                score = state.result!!.score,
                total = state.result!!.total,
                message = state.result!!.message,
                roundScores = state.roundScores,
                roundScoresLoading = state.roundScoresLoading,
            )
            state.round != null -> GridPlay(state, viewModel)
            else -> Box(Modifier.fillMaxSize().padding(24.dp), Alignment.Center) {
                Text(state.error ?: "No grid available today.", color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
            }
        }
    }
}

@Composable
private fun GridPlay(state: GridUiState, vm: GridViewModel) {
    val cs = MaterialTheme.colorScheme
    // Returns without drawing if there is no round. The caller only reaches this when round is
    // non-null.
    val round = state.round ?: return
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Pick a player for each square — plays for the row team AND from the column country.",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)

        // Header: empty corner + 3 country columns
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top) {
            // This empty corner matches the 54 dp team logo width, so the header cells line up
            // with the cell columns below.
            Box(Modifier.size(54.dp))
            // take(3) caps the headers at three. If fewer countries are given, fewer headers are
            // drawn, but each row still draws three cells.
            round.colCountries.take(3).forEach { c ->
                // Fixed-height header cell, up to two lines of country name
                Box(Modifier.weight(1f).height(36.dp), contentAlignment = Alignment.Center) {
                    Text(c, color = cs.onSurface, fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Center,
                        maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }

        // 3 rows: team logo + 3 cells
        round.rowTeams.take(3).forEachIndexed { rowIdx, team ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically) {
                TeamLogo(team.logo, team.name, size = 54)
                // Each row always draws three cells, whatever the number of headers or cells in
                // the round.
                for (colIdx in 0 until 3) {
                    val cellIdx = gridCellIndex(rowIdx, colIdx)
                    // picks holds an option index per cell index, and it is turned into a
                    // GridOption here. A missing cell or an out-of-range option index yields null,
                    // so the cell shows "+". For example, row 1, column 2 gives cell 5, and
                    // picks[5] = 0 resolves to cells[5].options[0].
                    val picked = state.picks[cellIdx]?.let { pickIdx -> round.cells.getOrNull(cellIdx)?.options?.getOrNull(pickIdx) }
                    GridCellBox(picked, Modifier.weight(1f)) { vm.openCell(cellIdx) }
                }
            }
        }

        // Completion is checked by count, not by which cells are filled: with 9 cells, 9 picks
        // enables submit. An empty cells list never counts as complete.
        val allPicked = state.picks.size >= round.cells.size && round.cells.isNotEmpty()
        // The button stays clickable in both states, but it only calls submit when allPicked is
        // true.
        FanGradientButton(if (allPicked) "Submit" else "Fill all 9 squares",
            onClick = { if (allPicked) vm.submit() }, modifier = Modifier.fillMaxWidth().padding(top = 6.dp))
    }

    // Cell picker
    val openCell = state.openCell
    // The picker sits outside the Column and draws as a dialog over the screen. If openCell does
    // not index an existing cell, no dialog is shown.
    if (openCell != null) {
        val cell = round.cells.getOrNull(openCell)
        if (cell != null) {
            // Dismissing the dialog, for example by tapping outside, calls closeCell so the view
            // model can clear openCell.
            Dialog(onDismissRequest = { vm.closeCell() }) {
                Column(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(cs.surface).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("Choose a player", color = cs.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // The list position i is the value passed to choose, and it is what picks
                    // later stores for this cell.
                    cell.options.forEachIndexed { i, opt ->
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                                .background(cs.surfaceVariant.copy(alpha = 0.4f))
                                .clickable { vm.choose(openCell, i) }
                                .padding(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            Box(
                                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp)).background(cs.surface),
                                contentAlignment = Alignment.Center,
                            ) {
                                NetworkImage(url = opt.portrait, contentDescription = opt.name, modifier = Modifier.fillMaxSize().padding(2.dp), contentScale = ContentScale.Fit)
                            }
                            Text(opt.name, color = cs.onSurface, fontWeight = FontWeight.SemiBold,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Row-major mapping for three columns: row 0 gives 0 to 2, and row 2, column 0 gives 6. For a 3x3
 * grid the result spans 0 to 8, matching the cells list order that GridPlay reads.
 */
internal fun gridCellIndex(row: Int, col: Int): Int = row * 3 + col

@Composable
private fun GridCellBox(picked: GridOption?, modifier: Modifier, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier = modifier.height(78.dp).panelCard(RoundedCornerShape(12.dp)).clickable { onClick() }.padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (picked != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Box(
                    modifier = Modifier.size(38.dp).clip(RoundedCornerShape(8.dp)).background(cs.surfaceVariant),
                    contentAlignment = Alignment.Center,
                ) {
                    NetworkImage(url = picked.portrait, contentDescription = picked.name, modifier = Modifier.fillMaxSize().padding(1.dp), contentScale = ContentScale.Fit)
                }
                Text(picked.name, color = cs.onSurface, style = MaterialTheme.typography.labelSmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
            }
        } else {
            // A plus sign marks a cell with no resolved pick, inviting a tap to open the picker.
            Text("+", color = cs.primary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
        }
    }
}
