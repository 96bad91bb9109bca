/*
 * Declares the dependency-injection graph as a tree of Dagger components, where SingletonC is the
 * root and each child is reached through a builder module installed in its parent. SingletonC
 * creates ActivityRetainedC and ServiceC; ActivityRetainedC creates ActivityC and ViewModelC;
 * ActivityC creates FragmentC and ViewC; FragmentC creates ViewWithFragmentC. A child sees every
 * binding of its ancestors, so the app, data, network and storage modules on the root reach every
 * screen and the service. Each ViewModel appears twice, its KeyModule on ActivityRetainedC and its
 * BindsModule on ViewModelC, and the two lists name the same ViewModels.
 */
package com.solrador.app;

import com.solrador.app.di.AppModule;
import com.solrador.app.navigation.MenuHubViewModel_HiltModules;
import com.solrador.core.datastore.di.StorageModule;
import com.solrador.core.network.di.NetworkModule;
import com.solrador.data.di.DataBindsModule;
import com.solrador.data.di.DataProvidesModule;
import com.solrador.feature.account.AccountViewModel_HiltModules;
import com.solrador.feature.account.AgentViewModel_HiltModules;
import com.solrador.feature.account.KycViewModel_HiltModules;
import com.solrador.feature.account.NotificationPrefsViewModel_HiltModules;
import com.solrador.feature.account.ReferralViewModel_HiltModules;
import com.solrador.feature.account.SettingsViewModel_HiltModules;
import com.solrador.feature.account.UserProfileViewModel_HiltModules;
import com.solrador.feature.account.WithdrawalLimitsViewModel_HiltModules;
import com.solrador.feature.auth.ForgotPasswordViewModel_HiltModules;
import com.solrador.feature.auth.LoginViewModel_HiltModules;
import com.solrador.feature.auth.OnboardingViewModel_HiltModules;
import com.solrador.feature.auth.RegisterViewModel_HiltModules;
import com.solrador.feature.auth.VerifyChallengeViewModel_HiltModules;
import com.solrador.feature.betting.BetDetailViewModel_HiltModules;
import com.solrador.feature.betting.BettingViewModel_HiltModules;
import com.solrador.feature.betting.JoinChallengeViewModel_HiltModules;
import com.solrador.feature.betting.JoinWithCodeViewModel_HiltModules;
import com.solrador.feature.betting.OpenChallengesViewModel_HiltModules;
import com.solrador.feature.betting.ShareSheetViewModel_HiltModules;
import com.solrador.feature.betting.UserBetsViewModel_HiltModules;
import com.solrador.feature.betting.WalkthroughViewModel_HiltModules;
import com.solrador.feature.dashboard.ChallengesViewModel_HiltModules;
import com.solrador.feature.dashboard.DashboardViewModel_HiltModules;
import com.solrador.feature.dashboard.SearchViewModel_HiltModules;
import com.solrador.feature.games.AchievementsViewModel_HiltModules;
import com.solrador.feature.games.CreateTournamentViewModel_HiltModules;
import com.solrador.feature.games.DiceInviteWatcherViewModel_HiltModules;
import com.solrador.feature.games.DiceRoomViewModel_HiltModules;
import com.solrador.feature.games.DiceViewModel_HiltModules;
import com.solrador.feature.games.DuelsViewModel_HiltModules;
import com.solrador.feature.games.GameShareViewModel_HiltModules;
import com.solrador.feature.games.GridViewModel_HiltModules;
import com.solrador.feature.games.MatchWatcherViewModel_HiltModules;
import com.solrador.feature.games.MiniLeaderboardViewModel_HiltModules;
import com.solrador.feature.games.NextGoalViewModel_HiltModules;
import com.solrador.feature.games.PenaltyInviteWatcherViewModel_HiltModules;
import com.solrador.feature.games.PenaltyRoomViewModel_HiltModules;
import com.solrador.feature.games.PenaltyViewModel_HiltModules;
import com.solrador.feature.games.PickemViewModel_HiltModules;
import com.solrador.feature.games.PingPongInviteWatcherViewModel_HiltModules;
import com.solrador.feature.games.PingPongRoomViewModel_HiltModules;
import com.solrador.feature.games.PingPongViewModel_HiltModules;
import com.solrador.feature.games.PredictionViewModel_HiltModules;
import com.solrador.feature.games.QuizLeaderboardViewModel_HiltModules;
import com.solrador.feature.games.QuizViewModel_HiltModules;
import com.solrador.feature.games.SmartChallengeViewModel_HiltModules;
import com.solrador.feature.games.StreakViewModel_HiltModules;
import com.solrador.feature.games.SwipeViewModel_HiltModules;
import com.solrador.feature.games.TournamentViewModel_HiltModules;
import com.solrador.feature.leagues.LeaderboardViewModel_HiltModules;
import com.solrador.feature.leagues.LeagueChatViewModel_HiltModules;
import com.solrador.feature.leagues.LeagueDetailViewModel_HiltModules;
import com.solrador.feature.leagues.LeaguesBrowseViewModel_HiltModules;
import com.solrador.feature.leagues.LobbyViewModel_HiltModules;
import com.solrador.feature.leagues.MyLeaguesViewModel_HiltModules;
import com.solrador.feature.livescore.LivescoreViewModel_HiltModules;
import com.solrador.feature.livescore.MatchCenterViewModel_HiltModules;
import com.solrador.feature.media.BlogArticleViewModel_HiltModules;
import com.solrador.feature.media.BlogViewModel_HiltModules;
import com.solrador.feature.media.FanbetTvArticleViewModel_HiltModules;
import com.solrador.feature.media.MediaViewModel_HiltModules;
import com.solrador.feature.notifications.NotificationsViewModel_HiltModules;
import com.solrador.feature.social.ChatViewModel_HiltModules;
import com.solrador.feature.social.FriendsViewModel_HiltModules;
import com.solrador.feature.social.MessagesViewModel_HiltModules;
import com.solrador.feature.social.RoomChatViewModel_HiltModules;
import com.solrador.feature.social.RoomsListViewModel_HiltModules;
import com.solrador.feature.support.SupportTicketViewModel_HiltModules;
import com.solrador.feature.support.SupportViewModel_HiltModules;
import com.solrador.feature.wallet.AddFundsViewModel_HiltModules;
import com.solrador.feature.wallet.HistoryViewModel_HiltModules;
import com.solrador.feature.wallet.PendingTransfersViewModel_HiltModules;
import com.solrador.feature.wallet.PinSettingsViewModel_HiltModules;
import com.solrador.feature.wallet.TransferViewModel_HiltModules;
import com.solrador.feature.wallet.WalletViewModel_HiltModules;
import com.solrador.feature.wallet.WithdrawViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the component, builder and module types; the nested types are static so annotations
 * and the other nested types can name them without an enclosing instance.
 */
public final class FanBetApplication_HiltComponents {
  /**
   * Private and empty, so the holder itself is never instantiated and only its nested types are
   * used.
   */
  private FanBetApplication_HiltComponents() {
  }

  /**
   * Leaf of the tree for views tied to a fragment, created from FragmentC through
   * ViewWithFragmentCBuilderModule; it installs no modules and carries no scope, so everything it
   * provides comes from FragmentC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, created through FragmentCBuilderModule. It installs
   * ViewWithFragmentCBuilderModule, which makes ViewWithFragmentC its child, and implements
   * ViewWithFragmentComponentBuilderEntryPoint so ViewComponentManager can pull that builder out
   * of a fragment's component. DefaultViewModelFactories.FragmentEntryPoint is the route by which
   * a fragment reaches its default ViewModel factory through this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Base type FragmentComponentBuilder is the one FragmentComponentManager asks for through
     * ActivityC's entry point; FragmentCBuilderModule binds this nested builder to it.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views attached directly to an activity; because its parent is the
   * activity component and not FragmentC, it cannot see any fragment-level binding, unlike
   * ViewWithFragmentC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached as a ViewComponentBuilder through ActivityC's ViewComponentBuilderEntryPoint;
     * ViewCBuilderModule supplies the binding from the base type to this builder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built once per ViewModel from ActivityRetainedC through ViewModelCBuilderModule, so a
   * ViewModel can use singleton and activity-retained bindings but nothing installed on ActivityC,
   * FragmentC or the view components. Each BindsModule contributes the binding for one ViewModel,
   * and ViewModelFactoriesEntryPoint is how HiltViewModelFactory reads them from a built
   * component. Two different WalkthroughViewModel_HiltModules are listed: the imported one from
   * the betting package and the dashboard one written in full, because Java cannot import one
   * simple name from two packages. AppViewModel_HiltModules has no import, so it resolves to this
   * package.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          AchievementsViewModel_HiltModules.BindsModule.class,
          AddFundsViewModel_HiltModules.BindsModule.class,
          AgentViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          BetDetailViewModel_HiltModules.BindsModule.class,
          BettingViewModel_HiltModules.BindsModule.class,
          BlogArticleViewModel_HiltModules.BindsModule.class,
          BlogViewModel_HiltModules.BindsModule.class,
          ChallengesViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CreateTournamentViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DiceInviteWatcherViewModel_HiltModules.BindsModule.class,
          DiceRoomViewModel_HiltModules.BindsModule.class,
          DiceViewModel_HiltModules.BindsModule.class,
          DuelsViewModel_HiltModules.BindsModule.class,
          FanbetTvArticleViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          FriendsViewModel_HiltModules.BindsModule.class,
          GameShareViewModel_HiltModules.BindsModule.class,
          GridViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          JoinChallengeViewModel_HiltModules.BindsModule.class,
          JoinWithCodeViewModel_HiltModules.BindsModule.class,
          KycViewModel_HiltModules.BindsModule.class,
          LeaderboardViewModel_HiltModules.BindsModule.class,
          LeagueChatViewModel_HiltModules.BindsModule.class,
          LeagueDetailViewModel_HiltModules.BindsModule.class,
          LeaguesBrowseViewModel_HiltModules.BindsModule.class,
          LivescoreViewModel_HiltModules.BindsModule.class,
          LobbyViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MatchCenterViewModel_HiltModules.BindsModule.class,
          MatchWatcherViewModel_HiltModules.BindsModule.class,
          MediaViewModel_HiltModules.BindsModule.class,
          MenuHubViewModel_HiltModules.BindsModule.class,
          MessagesViewModel_HiltModules.BindsModule.class,
          MiniLeaderboardViewModel_HiltModules.BindsModule.class,
          MyLeaguesViewModel_HiltModules.BindsModule.class,
          NextGoalViewModel_HiltModules.BindsModule.class,
          NotificationPrefsViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          OpenChallengesViewModel_HiltModules.BindsModule.class,
          PenaltyInviteWatcherViewModel_HiltModules.BindsModule.class,
          PenaltyRoomViewModel_HiltModules.BindsModule.class,
          PenaltyViewModel_HiltModules.BindsModule.class,
          PendingTransfersViewModel_HiltModules.BindsModule.class,
          PickemViewModel_HiltModules.BindsModule.class,
          PinSettingsViewModel_HiltModules.BindsModule.class,
          PingPongInviteWatcherViewModel_HiltModules.BindsModule.class,
          PingPongRoomViewModel_HiltModules.BindsModule.class,
          PingPongViewModel_HiltModules.BindsModule.class,
          PredictionViewModel_HiltModules.BindsModule.class,
          QuizLeaderboardViewModel_HiltModules.BindsModule.class,
          QuizViewModel_HiltModules.BindsModule.class,
          ReferralViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RoomChatViewModel_HiltModules.BindsModule.class,
          RoomsListViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShareSheetViewModel_HiltModules.BindsModule.class,
          SmartChallengeViewModel_HiltModules.BindsModule.class,
          StreakViewModel_HiltModules.BindsModule.class,
          SupportTicketViewModel_HiltModules.BindsModule.class,
          SupportViewModel_HiltModules.BindsModule.class,
          SwipeViewModel_HiltModules.BindsModule.class,
          TournamentViewModel_HiltModules.BindsModule.class,
          TransferViewModel_HiltModules.BindsModule.class,
          UserBetsViewModel_HiltModules.BindsModule.class,
          UserProfileViewModel_HiltModules.BindsModule.class,
          VerifyChallengeViewModel_HiltModules.BindsModule.class,
          WalkthroughViewModel_HiltModules.BindsModule.class,
          com.solrador.feature.dashboard.WalkthroughViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          WithdrawViewModel_HiltModules.BindsModule.class,
          WithdrawalLimitsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Hilt's ViewModelComponentBuilder lets each ViewModel's component be seeded with
    // per-ViewModel instances such as its SavedStateHandle before build(); ViewModelCBuilderModule
    // binds this nested builder to that base type.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, created through ActivityCBuilderModule, and parent of FragmentC
   * and ViewC through the two builder modules it installs. The FragmentComponentBuilderEntryPoint
   * and ViewComponentBuilderEntryPoint interfaces are how the component managers fetch those child
   * builders from an activity's component. MainActivity_GeneratedInjector gives it the injection
   * method for MainActivity. Because ActivityC is a sibling of ViewModelC rather than its parent,
   * bindings installed here stay invisible to ViewModels; the activity reaches the ViewModel
   * factory through the two lifecycle entry points instead.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityComponentManager obtains this builder as an ActivityComponentBuilder via
    // ActivityRetainedC's entry point, which works only because ActivityCBuilderModule binds the
    // two types together.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          AchievementsViewModel_HiltModules.KeyModule.class,
          AddFundsViewModel_HiltModules.KeyModule.class,
          AgentViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          BetDetailViewModel_HiltModules.KeyModule.class,
          BettingViewModel_HiltModules.KeyModule.class,
          BlogArticleViewModel_HiltModules.KeyModule.class,
          BlogViewModel_HiltModules.KeyModule.class,
          ChallengesViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CreateTournamentViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DiceInviteWatcherViewModel_HiltModules.KeyModule.class,
          DiceRoomViewModel_HiltModules.KeyModule.class,
          DiceViewModel_HiltModules.KeyModule.class,
          DuelsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          FanbetTvArticleViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          FriendsViewModel_HiltModules.KeyModule.class,
          GameShareViewModel_HiltModules.KeyModule.class,
          GridViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          JoinChallengeViewModel_HiltModules.KeyModule.class,
          JoinWithCodeViewModel_HiltModules.KeyModule.class,
          KycViewModel_HiltModules.KeyModule.class,
          LeaderboardViewModel_HiltModules.KeyModule.class,
          LeagueChatViewModel_HiltModules.KeyModule.class,
          LeagueDetailViewModel_HiltModules.KeyModule.class,
          LeaguesBrowseViewModel_HiltModules.KeyModule.class,
          LivescoreViewModel_HiltModules.KeyModule.class,
          LobbyViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MatchCenterViewModel_HiltModules.KeyModule.class,
          MatchWatcherViewModel_HiltModules.KeyModule.class,
          MediaViewModel_HiltModules.KeyModule.class,
          MenuHubViewModel_HiltModules.KeyModule.class,
          MessagesViewModel_HiltModules.KeyModule.class,
          MiniLeaderboardViewModel_HiltModules.KeyModule.class,
          MyLeaguesViewModel_HiltModules.KeyModule.class,
          NextGoalViewModel_HiltModules.KeyModule.class,
          NotificationPrefsViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          OpenChallengesViewModel_HiltModules.KeyModule.class,
          PenaltyInviteWatcherViewModel_HiltModules.KeyModule.class,
          PenaltyRoomViewModel_HiltModules.KeyModule.class,
          PenaltyViewModel_HiltModules.KeyModule.class,
          PendingTransfersViewModel_HiltModules.KeyModule.class,
          PickemViewModel_HiltModules.KeyModule.class,
          PinSettingsViewModel_HiltModules.KeyModule.class,
          PingPongInviteWatcherViewModel_HiltModules.KeyModule.class,
          PingPongRoomViewModel_HiltModules.KeyModule.class,
          PingPongViewModel_HiltModules.KeyModule.class,
          PredictionViewModel_HiltModules.KeyModule.class,
          QuizLeaderboardViewModel_HiltModules.KeyModule.class,
          QuizViewModel_HiltModules.KeyModule.class,
          ReferralViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RoomChatViewModel_HiltModules.KeyModule.class,
          RoomsListViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareSheetViewModel_HiltModules.KeyModule.class,
          SmartChallengeViewModel_HiltModules.KeyModule.class,
          StreakViewModel_HiltModules.KeyModule.class,
          SupportTicketViewModel_HiltModules.KeyModule.class,
          SupportViewModel_HiltModules.KeyModule.class,
          SwipeViewModel_HiltModules.KeyModule.class,
          TournamentViewModel_HiltModules.KeyModule.class,
          TransferViewModel_HiltModules.KeyModule.class,
          UserBetsViewModel_HiltModules.KeyModule.class,
          UserProfileViewModel_HiltModules.KeyModule.class,
          VerifyChallengeViewModel_HiltModules.KeyModule.class,
          WalkthroughViewModel_HiltModules.KeyModule.class,
          com.solrador.feature.dashboard.WalkthroughViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          WithdrawViewModel_HiltModules.KeyModule.class,
          WithdrawalLimitsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedComponentManager gets this builder through SingletonC's entry point, typed
    // as the base ActivityRetainedComponentBuilder; ActivityRetainedCBuilderModule provides that
    // binding.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC, created through ServiceCBuilderModule; it installs no modules and has no
   * scope, so the FanBetMessagingService it injects through the implemented injector receives only
   * bindings that originate in SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements FanBetMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DataBindsModule.class,
          DataProvidesModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          StorageModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FanBetApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Installed on FragmentC; subcomponents = ViewWithFragmentC.class is what makes
   * ViewWithFragmentC a child of whichever component installs this module.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the nested builder to the base type, so a lookup for
     * ViewWithFragmentComponentBuilder gets it without knowing the concrete class; Dagger writes
     * the implementation.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, making FragmentC that component's child.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager ask ActivityC for a FragmentComponentBuilder and receive
     * FragmentC's builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC alongside FragmentCBuilderModule, making ViewC a second child of the
   * activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * A request for ViewComponentBuilder resolves to ViewC's builder through this alias.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC rather than ActivityC, which is why ViewModelC hangs off the
   * retained component and outlives any single activity instance.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory asks for a ViewModelComponentBuilder and gets ViewModelC's builder
     * here, one new component per ViewModel it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, making ActivityC its child.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager asks the retained component for an ActivityComponentBuilder and
     * receives ActivityC's builder through this alias.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Routes a request for ActivityRetainedComponentBuilder on SingletonC to ActivityRetainedC's
     * builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, making ServiceC a direct child of the root, alongside
   * ActivityRetainedC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager resolves ServiceComponentBuilder to ServiceC's builder through this
     * alias.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
