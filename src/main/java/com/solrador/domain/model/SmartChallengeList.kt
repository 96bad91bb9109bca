/*
 * Bundles the challenge meta with two challenge lists, lobby and mine.
 */
package com.solrador.domain.model

data class SmartChallengeList(
    val meta: SmartChallengeMeta,
    val lobby: List<SmartChallenge>,
    val mine: List<SmartChallenge>,
)
