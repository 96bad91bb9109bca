/*
 * Binds one league's id and name to a callback, so invoking it opens that league.
 */
package com.solrador.feature.dashboard

import com.solrador.domain.model.LeagueItem

internal class LeagueOpenAction(
    private val onOpenLeague: (Int, String) -> Unit,
    private val lg: LeagueItem,
) : () -> Unit {
    override fun invoke() {
        onOpenLeague(lg.id, lg.name)
    }
}
