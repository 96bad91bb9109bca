package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 10 toggles: master switch + 9 categories; missing fields default to enabled.
@Serializable
data class NotificationPrefsDto(
    @SerialName("push_enabled")      @Serializable(with = LenientBooleanSerializer::class) val pushEnabled: Boolean = true,
    @SerialName("push_league_chat")  @Serializable(with = LenientBooleanSerializer::class) val pushLeagueChat: Boolean = true,
    @SerialName("push_bets")         @Serializable(with = LenientBooleanSerializer::class) val pushBets: Boolean = true,
    @SerialName("push_challenges")   @Serializable(with = LenientBooleanSerializer::class) val pushChallenges: Boolean = true,
    @SerialName("push_messages")     @Serializable(with = LenientBooleanSerializer::class) val pushMessages: Boolean = true,
    @SerialName("push_friends")      @Serializable(with = LenientBooleanSerializer::class) val pushFriends: Boolean = true,
    @SerialName("push_wallet")       @Serializable(with = LenientBooleanSerializer::class) val pushWallet: Boolean = true,
    @SerialName("push_promos")       @Serializable(with = LenientBooleanSerializer::class) val pushPromos: Boolean = true,
    @SerialName("push_news")         @Serializable(with = LenientBooleanSerializer::class) val pushNews: Boolean = true,
    @SerialName("push_leaderboard")  @Serializable(with = LenientBooleanSerializer::class) val pushLeaderboard: Boolean = true,
)
