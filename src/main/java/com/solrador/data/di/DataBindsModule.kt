/*
 * Binds each domain repository interface, plus the network layer's TokenRefresher, to its
 * data-layer implementation in Hilt's application-wide SingletonComponent. Callers inject only the
 * interface, and Dagger resolves it through these bindings to the implementation, which Dagger
 * must itself be able to obtain from the graph. All bindings except the PingPong one carry
 * @Singleton, so those implementations are created once and shared by every injection point for
 * the life of the component.
 */
package com.solrador.data.di

import com.solrador.core.network.TokenRefresher
import com.solrador.data.repository.AgentRepositoryImpl
import com.solrador.data.repository.AuthRepositoryImpl
import com.solrador.data.repository.BetsRepositoryImpl
import com.solrador.data.repository.BettingRepositoryImpl
import com.solrador.data.repository.BlogRepositoryImpl
import com.solrador.data.repository.CommunityRepositoryImpl
import com.solrador.data.repository.DashboardRepositoryImpl
import com.solrador.data.repository.DiceRepositoryImpl
import com.solrador.data.repository.FriendsRepositoryImpl
import com.solrador.data.repository.GameInviteRepositoryImpl
import com.solrador.data.repository.GamesRepositoryImpl
import com.solrador.data.repository.KycRepositoryImpl
import com.solrador.data.repository.LeaguesRepositoryImpl
import com.solrador.data.repository.MatchCenterRepositoryImpl
import com.solrador.data.repository.MessagingRepositoryImpl
import com.solrador.data.repository.NotificationRepositoryImpl
import com.solrador.data.repository.OnboardingRepositoryImpl
import com.solrador.data.repository.PenaltyRepositoryImpl
import com.solrador.data.repository.PingPongRepositoryImpl
import com.solrador.data.repository.ProfileRepositoryImpl
import com.solrador.data.repository.ReferralRepositoryImpl
import com.solrador.data.repository.SearchRepositoryImpl
import com.solrador.data.repository.SettingsRepositoryImpl
import com.solrador.data.repository.SupportRepositoryImpl
import com.solrador.data.repository.TokenRefresherImpl
import com.solrador.data.repository.TournamentRepositoryImpl
import com.solrador.data.repository.TransferRepositoryImpl
import com.solrador.data.repository.WalletRepositoryImpl
import com.solrador.domain.repository.AgentRepository
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.BetsRepository
import com.solrador.domain.repository.BettingRepository
import com.solrador.domain.repository.BlogRepository
import com.solrador.domain.repository.CommunityRepository
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.DiceRepository
import com.solrador.domain.repository.FriendsRepository
import com.solrador.domain.repository.GameInviteRepository
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.KycRepository
import com.solrador.domain.repository.LeaguesRepository
import com.solrador.domain.repository.MatchCenterRepository
import com.solrador.domain.repository.MessagingRepository
import com.solrador.domain.repository.NotificationRepository
import com.solrador.domain.repository.OnboardingRepository
import com.solrador.domain.repository.PenaltyRepository
import com.solrador.domain.repository.PingPongRepository
import com.solrador.domain.repository.ProfileRepository
import com.solrador.domain.repository.ReferralRepository
import com.solrador.domain.repository.SearchRepository
import com.solrador.domain.repository.SettingsRepository
import com.solrador.domain.repository.SupportRepository
import com.solrador.domain.repository.TournamentRepository
import com.solrador.domain.repository.TransferRepository
import com.solrador.domain.repository.WalletRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataBindsModule {
    @Binds @Singleton abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository
    /**
     * The parameter type is what Dagger supplies, and the return type is the key consumers
     * request. Renaming the method changes nothing at runtime, but changing either type changes
     * which class is injected or where.
     */
    @Binds @Singleton abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository
    @Binds @Singleton abstract fun bindWalletRepository(impl: WalletRepositoryImpl): WalletRepository
    @Binds @Singleton abstract fun bindKycRepository(impl: KycRepositoryImpl): KycRepository
    @Binds @Singleton abstract fun bindGamesRepository(impl: GamesRepositoryImpl): GamesRepository
    @Binds @Singleton abstract fun bindBetsRepository(impl: BetsRepositoryImpl): BetsRepository
    @Binds @Singleton abstract fun bindNotificationRepository(impl: NotificationRepositoryImpl): NotificationRepository
    @Binds @Singleton abstract fun bindTransferRepository(impl: TransferRepositoryImpl): TransferRepository
    @Binds @Singleton abstract fun bindFriendsRepository(impl: FriendsRepositoryImpl): FriendsRepository
    @Binds @Singleton abstract fun bindPenaltyRepository(impl: PenaltyRepositoryImpl): PenaltyRepository
    @Binds @Singleton abstract fun bindAgentRepository(impl: AgentRepositoryImpl): AgentRepository
    @Binds @Singleton abstract fun bindSearchRepository(impl: SearchRepositoryImpl): SearchRepository
    @Binds @Singleton abstract fun bindDiceRepository(impl: DiceRepositoryImpl): DiceRepository
    /**
     * This binding has no scope annotation, so sharing depends on PingPongRepositoryImpl itself.
     * If that class is unscoped, each request gets a new instance; if the class declares a scope,
     * its instances are shared within that scope.
     */
    @Binds abstract fun bindPingPongRepository(impl: PingPongRepositoryImpl): PingPongRepository
    /**
     * BettingRepository and the BetsRepository bound above are separate interfaces with separate
     * implementations, and each binding resolves only its own type.
     */
    @Binds @Singleton abstract fun bindBettingRepository(impl: BettingRepositoryImpl): BettingRepository
    @Binds @Singleton abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository
    @Binds @Singleton abstract fun bindMessagingRepository(impl: MessagingRepositoryImpl): MessagingRepository
    @Binds @Singleton abstract fun bindBlogRepository(impl: BlogRepositoryImpl): BlogRepository
    @Binds @Singleton abstract fun bindTournamentRepository(impl: TournamentRepositoryImpl): TournamentRepository
    @Binds @Singleton abstract fun bindGameInviteRepository(impl: GameInviteRepositoryImpl): GameInviteRepository
    @Binds @Singleton abstract fun bindSupportRepository(impl: SupportRepositoryImpl): SupportRepository
    @Binds @Singleton abstract fun bindDashboardRepository(impl: DashboardRepositoryImpl): DashboardRepository
    @Binds @Singleton abstract fun bindLeaguesRepository(impl: LeaguesRepositoryImpl): LeaguesRepository
    @Binds @Singleton abstract fun bindMatchCenterRepository(impl: MatchCenterRepositoryImpl): MatchCenterRepository
    @Binds @Singleton abstract fun bindReferralRepository(impl: ReferralRepositoryImpl): ReferralRepository
    @Binds @Singleton abstract fun bindOnboardingRepository(impl: OnboardingRepositoryImpl): OnboardingRepository
    @Binds @Singleton abstract fun bindCommunityRepository(impl: CommunityRepositoryImpl): CommunityRepository
    /**
     * TokenRefresher is declared in the core network package while its implementation lives in the
     * data layer, so this binding lets network code depend on the interface alone. Because it is a
     * singleton, one instance is shared by every class that injects TokenRefresher.
     */
    @Binds @Singleton abstract fun bindTokenRefresher(impl: TokenRefresherImpl): TokenRefresher
}
