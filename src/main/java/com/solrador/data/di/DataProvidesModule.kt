/*
 * Builds the data layer's shared singletons for a Dagger graph: one coroutine dispatcher provider
 * and a Retrofit-generated client for each remote API interface. Every API provider takes a
 * Retrofit chosen by a @Named qualifier and returns retrofit.create for its interface, so each
 * client uses that instance's base URL, converters and HTTP client settings. Three interfaces
 * (AuthApi, ContentApi and BlogApi) are built on the "plain" instance, and the other twenty-six on
 * "authed". Because every binding is @Singleton, each client is created once per component that
 * installs this module, the first time something requests it.
 */
package com.solrador.data.di

import com.solrador.core.common.DefaultDispatcherProvider
import com.solrador.core.common.DispatcherProvider
import com.solrador.data.remote.api.AccountApi
import com.solrador.data.remote.api.AgentApi
import com.solrador.data.remote.api.AuthApi
import com.solrador.data.remote.api.BetsApi
import com.solrador.data.remote.api.BettingApi
import com.solrador.data.remote.api.BlogApi
import com.solrador.data.remote.api.CommunityApi
import com.solrador.data.remote.api.ContentApi
import com.solrador.data.remote.api.DashboardApi
import com.solrador.data.remote.api.DiceApi
import com.solrador.data.remote.api.FriendsApi
import com.solrador.data.remote.api.GameInviteApi
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.api.KycApi
import com.solrador.data.remote.api.LeaguesApi
import com.solrador.data.remote.api.MatchCenterApi
import com.solrador.data.remote.api.MessagingApi
import com.solrador.data.remote.api.NotificationsApi
import com.solrador.data.remote.api.OnboardingApi
import com.solrador.data.remote.api.PenaltyApi
import com.solrador.data.remote.api.PingPongApi
import com.solrador.data.remote.api.ProfileApi
import com.solrador.data.remote.api.ReferralApi
import com.solrador.data.remote.api.SearchApi
import com.solrador.data.remote.api.SettingsApi
import com.solrador.data.remote.api.SupportApi
import com.solrador.data.remote.api.TournamentApi
import com.solrador.data.remote.api.TransferApi
import com.solrador.data.remote.api.WalletApi

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
object DataProvidesModule {

    /**
     * Consumers should inject DispatcherProvider rather than use dispatchers directly, so that a
     * test graph can bind another implementation in place of DefaultDispatcherProvider.
     */
    @Provides @Singleton fun provideDispatchers(): DispatcherProvider = DefaultDispatcherProvider()

    @Provides @Singleton fun provideAuthApi(@Named("plain") retrofit: Retrofit): AuthApi =
        retrofit.create(AuthApi::class.java)

    /**
     * The qualifier is the only thing that decides which Retrofit instance backs an API. Moving an
     * interface from one instance to the other needs no change in the code that injects it.
     */
    @Provides @Singleton fun provideAccountApi(@Named("authed") retrofit: Retrofit): AccountApi =
        retrofit.create(AccountApi::class.java)

    @Provides @Singleton fun provideDashboardApi(@Named("authed") retrofit: Retrofit): DashboardApi =
        retrofit.create(DashboardApi::class.java)

    /**
     * Content and, below, blog are the only interfaces besides auth that sit on "plain". Any new
     * interface meant to share that instance should follow these three, not the authed ones.
     */
    @Provides @Singleton fun provideContentApi(@Named("plain") retrofit: Retrofit): ContentApi =
        retrofit.create(ContentApi::class.java)

    @Provides @Singleton fun provideBettingApi(@Named("authed") retrofit: Retrofit): BettingApi =
        retrofit.create(BettingApi::class.java)

    @Provides @Singleton fun provideBetsApi(@Named("authed") retrofit: Retrofit): BetsApi =
        retrofit.create(BetsApi::class.java)

    @Provides @Singleton fun provideBlogApi(@Named("plain") retrofit: Retrofit): BlogApi =
        retrofit.create(BlogApi::class.java)

    @Provides @Singleton fun provideWalletApi(@Named("authed") retrofit: Retrofit): WalletApi =
        retrofit.create(WalletApi::class.java)

    @Provides @Singleton fun provideMessagingApi(@Named("authed") retrofit: Retrofit): MessagingApi =
        retrofit.create(MessagingApi::class.java)

    @Provides @Singleton fun provideNotificationsApi(@Named("authed") retrofit: Retrofit): NotificationsApi =
        retrofit.create(NotificationsApi::class.java)

    @Provides @Singleton fun provideOnboardingApi(@Named("authed") retrofit: Retrofit): OnboardingApi =
        retrofit.create(OnboardingApi::class.java)

    @Provides @Singleton fun provideTransferApi(@Named("authed") retrofit: Retrofit): TransferApi =
        retrofit.create(TransferApi::class.java)

    @Provides @Singleton fun provideKycApi(@Named("authed") retrofit: Retrofit): KycApi =
        retrofit.create(KycApi::class.java)

    @Provides @Singleton fun provideSupportApi(@Named("authed") retrofit: Retrofit): SupportApi =
        retrofit.create(SupportApi::class.java)

    @Provides @Singleton fun provideLeaguesApi(@Named("authed") retrofit: Retrofit): LeaguesApi =
        retrofit.create(LeaguesApi::class.java)

    @Provides @Singleton fun provideGamesApi(@Named("authed") retrofit: Retrofit): GamesApi =
        retrofit.create(GamesApi::class.java)

    @Provides @Singleton fun provideMatchCenterApi(@Named("authed") retrofit: Retrofit): MatchCenterApi =
        retrofit.create(MatchCenterApi::class.java)

    /**
     * Retrofit.create throws IllegalArgumentException when the type is not an interface. Because
     * the binding is lazy, that error appears when Dagger first calls this provider, not when the
     * component is built.
     */
    @Provides @Singleton fun provideDiceApi(@Named("authed") retrofit: Retrofit): DiceApi =
        retrofit.create(DiceApi::class.java)

    @Provides @Singleton fun provideGameInviteApi(@Named("authed") retrofit: Retrofit): GameInviteApi =
        retrofit.create(GameInviteApi::class.java)

    @Provides @Singleton fun providePenaltyApi(@Named("authed") retrofit: Retrofit): PenaltyApi =
        retrofit.create(PenaltyApi::class.java)

    @Provides @Singleton fun providePingPongApi(@Named("authed") retrofit: Retrofit): PingPongApi =
        retrofit.create(PingPongApi::class.java)

    @Provides @Singleton fun provideTournamentApi(@Named("authed") retrofit: Retrofit): TournamentApi =
        retrofit.create(TournamentApi::class.java)

    @Provides @Singleton fun provideFriendsApi(@Named("authed") retrofit: Retrofit): FriendsApi =
        retrofit.create(FriendsApi::class.java)

    @Provides @Singleton fun provideProfileApi(@Named("authed") retrofit: Retrofit): ProfileApi =
        retrofit.create(ProfileApi::class.java)

    @Provides @Singleton fun provideReferralApi(@Named("authed") retrofit: Retrofit): ReferralApi =
        retrofit.create(ReferralApi::class.java)

    @Provides @Singleton fun provideAgentApi(@Named("authed") retrofit: Retrofit): AgentApi =
        retrofit.create(AgentApi::class.java)

    @Provides @Singleton fun provideSettingsApi(@Named("authed") retrofit: Retrofit): SettingsApi =
        retrofit.create(SettingsApi::class.java)

    @Provides @Singleton fun provideCommunityApi(@Named("authed") retrofit: Retrofit): CommunityApi =
        retrofit.create(CommunityApi::class.java)

    @Provides @Singleton fun provideSearchApi(@Named("authed") retrofit: Retrofit): SearchApi =
        retrofit.create(SearchApi::class.java)
}
