/*
 * Registers the app's object graph with Koin. A private object, which is itself a function taking
 * a Module, adds singleton definitions first and then view-model definitions. Nothing is built
 * when it runs. Each lambda runs only when Koin first resolves that type, or when a view model is
 * requested, and every get() inside it looks up another definition by the expected parameter type.
 * Many network-facing singletons take their client from a property of the shared ServiceLocator
 * singleton. Lookup happens at creation time, so the order of definitions here does not limit
 * which type may depend on which.
 */
package com.draravel.secondscreen.engine

import app.auth.AuthRepository
import activities2.ActivitiesViewModel
import activities2.ActivityDetailsViewModel
import activities2.RedeemUseCase
import app.activity.ActivitiesController
import app.alerts.AlertAgeFormatter
import app.alerts.AlertRepository
import app.alerts.AlertsView
import analytics.AnalyticsTracker
import androidx.biometric.c0_2
import androidx.lifecycle.SavedStateHandle
import app.settings.DeleteAccountViewModel
import app.settings.RedeemViewModel
import app.settings.SettingsViewModel
import app.auth3.AuthApi
import app.auth3.Encryptor
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import com.draravel.secondscreen.engine.lifecycle.AppLifecycleObserver
import com.draravel.secondscreen.ui.screens.content.settings.selectteam.SelectTeamViewModel
import app.config2.BroadcasterConfigRepository
import config.CloudConfigSource
import app.config2.ServiceLocator
import app.content.AuthStateViewModel
import app.content.AuthWebViewViewModel
import app.content.ContentArgsMapper
import app.content.ContentTabViewModel
import app.contentful.RemoteConfigRepository
import core.AppProvider
import country.CountrySource
import dialogs.BiometricAuthenticator
import download.Downloader
import editprofile.EditProfileViewModel
import feed.FeedViewModel
import home.AlertUsecase
import home.BiometricSetting
import home.HomeViewModel
import home.NextRaceUseCase
import home.PointsOverviewUsecase
import app.onboarding2.LandingViewModel
import app.ui.launch.LaunchViewModel
import leaderboard.LeaderboardSource
import app.localevent.LocalEventRepository
import app.localevent.RaceDataNotifier
import app.localevent.RaceDataTypeRepository
import app.localevent.RaceEventRepository
import app.localevent.JalveTixService2
import app.login.LoginViewModel
import app.loyalty.tier.LoyaltyApi
import app.loyalty.tier.LoyaltyProfileController
import main.MainViewModel
import app.ui.near.NearViewModel
import minovel.MinoVelViewModel
import networktime.TimeProvider
import app.notifications.NotificationPoster
import app.notifications.RemoteNotificationSettings
import app.onboarding.OnboardingController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.settings.preferences.PreferencesViewModel
import prefs.AlertSettings
import prefs.AppSettings
import app.prefs.PersistentSettings
import app.profile.UserProfileApi
import app.profile.UserProfileController
import app.race.viewmodel.ContentfulAssetViewModel
import app.race.viewmodel.ExpandedRaceViewModel
import app.race.viewmodel.RaceDrawableViewModel
import app.race.viewmodel.RaceOverviewViewModel
import app.racedata2.RaceDataSource
import syvator.LayoutViewModel
import syvator.RaceDataViewModel
import syvator.RaceOrderViewModel
import syvator.RaceResultsViewModel
import app.galsavan.JalveTixApi
import app.tornenia.JalveTixViewModel
import app.telladex.RaceEventViewModel
import app.redeem.RedeemActions
import app.redeem2.RedeemApi
import remoteconfig.RemoteConfigSource
import app.request.RequestLauncher
import app.result.RequestCodes
import result.ResultWrapper
import app.review.ReviewManager
import reviewdata.ReviewDataSource
import app.rewards.RewardDetailsViewModel
import app.rewards.RewardsViewModel
import app.loyalty.RewardsRepository
import app.season.SeasonGrouper
import app.season.SeasonTitleProvider
import settings.SettingsStore
import app.spans.StyledTextFormatter
import app.leaderboard.LeaderboardRepository
import app.home.TabsViewModel
import app.teams.TeamsProvider
import timesync.TimeSource
import app.auth2.TokenAuthenticator
import userstore.ProfileStore

/**
 * Koin module declaration with the app's singletons and view models.
 */
private object ModuleDefinitions : (Module) -> Unit {
    /**
     * Only declares definitions on the passed module and returns nothing. The module must then be
     * loaded into a started Koin application before any type below can be resolved, and a type
     * with no matching definition in any loaded module fails when it is first requested.
     */
    override fun invoke(module: Module) {
        // Singletons
        module.single<ServiceLocator> {
            // ServiceLocator takes no constructor arguments, so it can be built on the first
            // request for any client below. The rest, httpBin, cloud, raceData and jalveTix values
            // read further down all come from this single instance.
            ServiceLocator()
        }
        // The settings singletons resolve their Context by type, so Koin must have been started
        // with an Android context for these and the other appContext or context arguments to
        // resolve.
        module.single<AlertSettings> { AlertSettings(appContext = get()) }
        module.single<AppSettings> { AppSettings(appContext = get()) }
        module.single<SettingsStore> { SettingsStore(appContext = get()) }
        module.single<PersistentSettings> { PersistentSettings(appContext = get()) }
        module.single<AuthApi> {
            AuthApi()
        }
        // The named arguments only label the constructor parameters and do not steer resolution.
        // prefs and settings are each filled by whichever definition matches that parameter's
        // declared type.
        module.single<AuthRepository> {
            AuthRepository(prefs = get(), authApi = get(), settings = get())
        }
        // Resolving TokenAuthenticator first creates AuthRepository, and through it AuthApi, if
        // they do not exist yet. Both consumers then hold that same AuthRepository instance for
        // the life of the Koin application.
        module.single<TokenAuthenticator> {
            TokenAuthenticator(authRepository = get(), settings = get())
        }
        module.single<RemoteConfigSource> {
            // RemoteConfigSource, JalveTixApi, LoyaltyApi, UserProfileApi, LeaderboardSource and
            // RedeemApi all receive the locator's rest property. Which object they receive depends
            // only on what that property returns when each of them is created.
            RemoteConfigSource(
                apiService = get<ServiceLocator>().rest,
            )
        }
        // RaceDataSource takes the locator's raceData client rather than rest. Its raceStateStore
        // is resolved by type when RaceDataSource is first requested, so a matching definition
        // must be loaded by then.
        module.single<RaceDataSource> {
            RaceDataSource(
                api = get<ServiceLocator>().raceData,
                settings = get(),
                authRepository = get(),
                raceStateStore = get(),
            )
        }
        module.single<JalveTixApi> {
            // JalveTixApi, LoyaltyApi and UserProfileApi are built the same way. Each reads rest
            // and httpBin separately from the locator at its own creation time.
            JalveTixApi(
                rest = get<ServiceLocator>().rest,
                httpBin = get<ServiceLocator>().httpBin,
            )
        }
        module.single<LoyaltyApi> {
            LoyaltyApi(
                rest = get<ServiceLocator>().rest,
                httpBin = get<ServiceLocator>().httpBin,
            )
        }
        module.single<UserProfileApi> {
            UserProfileApi(
                rest = get<ServiceLocator>().rest,
                httpBin = get<ServiceLocator>().httpBin,
            )
        }
        module.single<RemoteConfigRepository> {
            // RemoteConfigRepository uses the locator's cloud client. JalveTixService2's
            // poll-interval lambda below reads this repository's current race state.
            RemoteConfigRepository(
                prefs = get(),
                cloudApi = get<ServiceLocator>().cloud,
                config = get(),
                deviceInfoProvider = get(),
            )
        }
        module.single<RequestLauncher> { RequestLauncher(appContext = get()) }
        module.single<AnalyticsTracker> { AnalyticsTracker(appContext = get()) }
        // TimeSource depends on TimeProvider, which depends on settings. Asking for TimeSource
        // first therefore creates the whole chain in that order.
        module.single<TimeProvider> { TimeProvider(settings = get()) }
        module.single<AppLifecycleObserver> { AppLifecycleObserver() }
        module.single<TimeSource> { TimeSource(timeProvider = get()) }
        module.single<CloudConfigSource> {
            // CloudConfigSource receives the same locator cloud property that
            // RemoteConfigRepository reads.
            CloudConfigSource(cloud = get<ServiceLocator>().cloud)
        }
        module.single<TeamsProvider> { TeamsProvider(appContext = get()) }
        module.single<RaceDataTypeRepository> { RaceDataTypeRepository(assetManager = get()) }
        // RedeemActions needs RedeemApi, which is defined further down. That works because the
        // definition is looked up only when RedeemActions is first created, not when this line
        // registers it.
        module.single<RedeemActions> { RedeemActions(redeemApi = get()) }
        module.single<BroadcasterConfigRepository> {
            // Unlike RemoteConfigSource, this repository is given the locator's httpBin client,
            // not rest.
            BroadcasterConfigRepository(
                apiService = get<ServiceLocator>().httpBin,
                config = get(),
            )
        }
        module.single<RaceEventRepository> {
            RaceEventRepository(
                raceDataSource = get(),
                remoteConfig = get(),
            )
        }
        module.single<LeaderboardSource> {
            LeaderboardSource(
                apiService = get<ServiceLocator>().rest,
                raceStateStore = get(),
            )
        }
        module.single<JalveTixService2> {
            // pollIntervalProvider is a lambda rather than a fixed value. Each time
            // JalveTixService2 calls it, it resolves the RemoteConfigRepository singleton and
            // reads currentRaceState.value at that moment, so a race-state change is seen on the
            // next call without recreating the service. For example, if mapPollInterval changes
            // from A to B between two polls, the first call returns A and the second returns B.
            JalveTixService2(
                api = get<ServiceLocator>().jalveTix,
                settings = get(),
                pollIntervalProvider = {
                    val raceState = get<RemoteConfigRepository>().currentRaceState.value
                    val interval = raceState.mapPollInterval
                    interval
                },
            )
        }
        module.single<VideoReplayController> {
            // Each video controller is a singleton, so every view model that resolves one shares
            // the same instance and any playback state it holds.
            VideoReplayController(appContext = get())
        }
        module.single<LiveVideoController> {
            LiveVideoController(appContext = get(), contentApiClient = get(), analytics = get())
        }
        module.single<LocalEventRepository> {
            LocalEventRepository(settings = get())
        }
        module.single<ActivitiesController> {
            // ActivitiesController is the only singleton here given both locator clients together
            // with prefs, an auth object and remote config. All except the two clients are
            // resolved by parameter type.
            ActivitiesController(
                restApi = get<ServiceLocator>().rest,
                httpBinApi = get<ServiceLocator>().httpBin,
                prefs = get(),
                firebaseAuth = get(),
                remoteConfig = get(),
            )
        }
        module.single<UserProfileController> {
            UserProfileController(
                authApi = get(),
                prefs = get(),
            )
        }
        module.single<RewardsRepository> {
            RewardsRepository(
                apiService = get<ServiceLocator>().httpBin,
                analytics = get(),
                config = get(),
            )
        }
        module.single<LoyaltyProfileController> {
            // LoyaltyProfileController is created on first request and then holds the same
            // AuthRepository instance as TokenAuthenticator and the other AuthRepository
            // consumers.
            LoyaltyProfileController(authRepository = get(), loyaltyApi = get())
        }
        module.single<OnboardingController> {
            OnboardingController(settings = get())
        }
        module.single<ProfileStore> { ProfileStore(client = get()) }
        // RedeemApi takes only the locator's rest client, read when RedeemApi is first created.
        module.single<RedeemApi> { RedeemApi(rest = get<ServiceLocator>().rest) }
        module.single<RaceDataNotifier> {
            RaceDataNotifier(
                activityManager = get(),
                settings = get(),
            )
        }
        module.single<Engine> {
            // Engine's six arguments are all resolved by type on its first request. Any that are
            // singletons here are shared with every other consumer, not created afresh for Engine.
            Engine(
                authRepository = get(),
                settings = get(),
                config = get(),
                lifecycleObserver = get(),
                timeProvider = get(),
                analytics = get(),
            )
        }
        module.single<StyledTextFormatter> { StyledTextFormatter(context = get()) }
        // SeasonTitleProvider depends on the RaceEventRepository singleton. If that repository
        // does not exist yet, this resolution builds it and its own dependencies first.
        module.single<SeasonTitleProvider> { SeasonTitleProvider(raceEventRepository = get()) }
        module.single<SeasonGrouper> { SeasonGrouper() }
        module.single<AlertRepository> { AlertRepository(firestore = get(), appContext = get()) }
        // AlertsView is registered as a singleton, so one instance serves the whole Koin
        // application and any state it keeps outlives individual screens.
        module.single<AlertsView> {
            AlertsView(
                repository = get(),
                prefs = get(),
                remoteConfig = get(),
            )
        }
        // AlertAgeFormatter and TimeSource are both built on TimeProvider, so they work from the
        // same time instance.
        module.single<AlertAgeFormatter> { AlertAgeFormatter(timeProvider = get()) }
        module.single<RequestCodes> { RequestCodes(appContext = get()) }
        module.single<ReviewDataSource> {
            ReviewDataSource(
                context = get(),
            )
        }
        module.single<ReviewManager> {
            ReviewManager(
                authRepository = get(),
                remoteConfig = get(),
                settingsStore = get(),
            )
        }
        module.single<NotificationPoster> { NotificationPoster(appContext = get()) }
        module.single<ContentArgsMapper> {
            // ContentArgsMapper's deepLink argument is resolved by type like every other get().
            // The lookup happens when the mapper is first requested.
            ContentArgsMapper(remoteConfig = get(), deepLink = get())
        }
        module.single<AppProvider> { AppProvider() }
        module.single<ResultWrapper> { ResultWrapper(service = get()) }
        module.single<c0_2> { c0_2(analytics = get()) }
        module.single<RemoteNotificationSettings> { RemoteNotificationSettings(settings = get()) }
        module.single<CountrySource> { CountrySource(prefs = get()) }
        module.single<Encryptor> { Encryptor(external = get()) }
        // PointsOverviewUsecase, LeaderboardRepository and AlertUsecase are singletons built from
        // container lookups only. Each is created once, on first use.
        module.single<PointsOverviewUsecase> {
            PointsOverviewUsecase(repository = get(), authService = get())
        }
        module.single<LeaderboardRepository> {
            LeaderboardRepository(dataSource = get(), token = get())
        }
        module.single<NextRaceUseCase> { NextRaceUseCase(appContext = get()) }
        module.single<AlertUsecase> { AlertUsecase(repository = get(), analytics = get()) }
        // BiometricAuthenticator and BiometricSetting are separate singletons. Each resolves its
        // own helper or prefs argument by type.
        module.single<BiometricAuthenticator> {
            BiometricAuthenticator(helper = get(), settings = get())
        }
        module.single<BiometricSetting> {
            BiometricSetting(prefs = get())
        }
        module.single<RedeemUseCase> { RedeemUseCase(titleFormatter = get()) }
        module.single<Downloader> { Downloader(context = get()) }

        // View models
        module.viewModel<LaunchViewModel> {
            // viewModel definitions, unlike single, give a new instance per ViewModelStoreOwner.
            // The androidx ViewModel machinery keeps that instance across configuration changes
            // and clears it when the owner is finished for good, while singletons it resolved keep
            // living.
            LaunchViewModel(navigationManager = get(), router = get(), client = get())
        }
        module.viewModel<MainViewModel> {
            // MainViewModel resolves its Application by type, which again relies on Koin having
            // been started with the Android context.
            MainViewModel(
                application = get(),
                navigationManager = get(),
                predictionsUseCase = get(),
                repository = get(),
                contentRouter = get(),
                startup = get(),
                eventName = get(),
                crashes = get(),
                settings = get(),
            )
        }
        module.viewModel<RaceOverviewViewModel> {
            // The six race view models from here through RaceResultsViewModel take the same four
            // arguments. Each owner gets its own instance, but all of them share one
            // RaceEventRepository singleton.
            RaceOverviewViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RaceDrawableViewModel> {
            RaceDrawableViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<ContentfulAssetViewModel> {
            ContentfulAssetViewModel(
                application = get(),
                contentManager = get(),
                keyHolder = get(),
                auth = get(),
                tokenProvider = get(),
                remoteSource = get(),
                analytics = get(),
            )
        }
        module.viewModel<LayoutViewModel> {
            LayoutViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RaceOrderViewModel> {
            RaceOrderViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RaceDataViewModel> {
            RaceDataViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RaceResultsViewModel> {
            RaceResultsViewModel(
                application = get(),
                config = get(),
                analytics = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RaceEventViewModel> {
            // RaceEventViewModel also takes rest and raceStateStore by type. The rest parameter
            // here is resolved from the container, not read from the locator's rest property.
            RaceEventViewModel(
                context = get(),
                prefs = get(),
                config = get(),
                rest = get(),
                raceStateStore = get(),
                remoteConfig = get(),
            )
        }
        module.viewModel<FeedViewModel> {
            // FeedViewModel's dependencies are all container lookups, resolved each time a new
            // instance is built for an owner.
            FeedViewModel(
                service = get(),
                authService = get(),
                eventName = get(),
                teamsProvider = get(),
                config = get(),
                raceEventRepository = get(),
            )
        }
        module.viewModel<RedeemViewModel> {
            // RedeemViewModel combines the loyalty singletons with ContentArgsMapper and
            // RaceEventRepository. Each instance holds the same shared copies of all of them.
            RedeemViewModel(
                loyaltyProfileController = get(),
                loyaltyApi = get(),
                url = get(),
                contentArgsMapper = get(),
                configuration = get(),
                raceEventRepository = get(),
                homeContentFormatter = get(),
            )
        }
        module.viewModel<ContentTabViewModel> {
            ContentTabViewModel(
                analytics = get(),
                repository = get(),
                settingsStore = get(),
                notificationManager = get(),
                removalQueueContentNeeded = get(),
                remoteConfigRepository = get(),
                raceDataSource = get(),
                raceScheduleState = get(),
                contentfulType = get(),
                appContext = get(),
            )
        }
        module.viewModel<HomeViewModel> { component ->
            val savedStateHandle: SavedStateHandle = component.get()
            // The savedStateHandle is taken from component, the parameter holder supplied where
            // the view model is requested, and not from the container. The other arguments use the
            // scope's get(). The parameters given at that point must therefore include a
            // SavedStateHandle, or creation fails.
            HomeViewModel(
                analytics = get(),
                registrationRepository = get(),
                settingsStore = get(),
                authRepository = get(),
                eventSettings = get(),
                trackerSource = get(),
                featureHost = get(),
                processLifecycleObserver = get(),
                iapController = get(),
                notifier = get(),
                routeNavigator = get(),
                handle = savedStateHandle,
            )
        }
        module.viewModel<TabsViewModel> {
            // TabsViewModel shares the RaceEventRepository and analytics singletons with the race
            // view models above.
            TabsViewModel(
                eventSettings = get(),
                raceEventRepository = get(),
                dismissalPolicy = get(),
                analytics = get(),
            )
        }
        module.viewModel<SettingsViewModel> {
            // SettingsViewModel resolves its six arguments by type each time a new instance is
            // created for an owner.
            SettingsViewModel(
                homeFeatureSelector = get(),
                rewardsFeatureSelector = get(),
                legalNavigator = get(),
                authRepository = get(),
                signOutCommand = get(),
                appContext = get(),
            )
        }
        module.viewModel<SelectTeamViewModel> {
            SelectTeamViewModel(
                teamsProvider = get(),
                locationPermissionDialog = get(),
                analytics = get(),
                remoteConfig = get(),
                applicationJob = get(),
            )
        }
        module.viewModel<EditProfileViewModel> {
            // EditProfileViewModel takes the same arguments as ContentfulAssetViewModel plus
            // imageCompressor. All of them are resolved independently for each new instance.
            EditProfileViewModel(
                application = get(),
                contentManager = get(),
                keyHolder = get(),
                auth = get(),
                tokenProvider = get(),
                remoteSource = get(),
                analytics = get(),
                imageCompressor = get(),
            )
        }
        module.viewModel<PreferencesViewModel> {
            PreferencesViewModel(
                analytics = get(),
                repository = get(),
                notificationPreferencesDataSource = get(),
                remoteConfig = get(),
            )
        }
        module.viewModel<AuthStateViewModel> {
            AuthStateViewModel(
                authRepository = get(),
                analytics = get(),
            )
        }
        module.viewModel<ActivitiesViewModel> {
            // ActivitiesViewModel and ActivityDetailsViewModel each resolve their controller by
            // type, so they receive whatever single definition matches that parameter type.
            ActivitiesViewModel(
                application = get(),
                controller = get(),
                session = get(),
                remoteConfig = get(),
            )
        }
        module.viewModel<RewardsViewModel> {
            RewardsViewModel(
                application = get(),
                repository = get(),
                controller = get(),
                authRepository = get(),
                cloud = get(),
                prefs = get(),
            )
        }
        module.viewModel<NearViewModel> {
            // NearViewModel reads timing through the time-provider dependency, which it shares
            // with Engine and the other TimeProvider consumers.
            NearViewModel(
                application = get(),
                settings = get(),
                remoteConfig = get(),
                timeProvider = get(),
                raceStateStore = get(),
            )
        }
        module.viewModel<ActivityDetailsViewModel> {
            ActivityDetailsViewModel(
                application = get(),
                controller = get(),
                remoteConfig = get(),
            )
        }
        module.viewModel<RewardDetailsViewModel> {
            RewardDetailsViewModel(
                application = get(),
                repository = get(),
                controller = get(),
                post = get(),
                takePhotoContract = get(),
                urlLauncher = get(),
            )
        }
        module.viewModel<JalveTixViewModel> {
            // JalveTixViewModel resolves mapService and flowPoller by type when each instance is
            // created.
            JalveTixViewModel(
                application = get(),
                mapService = get(),
                flowPoller = get(),
            )
        }
        module.viewModel<ExpandedRaceViewModel> {
            // Creating ExpandedRaceViewModel resolves all eighteen of its arguments. If any one
            // lacks a matching definition in the loaded modules, the whole view model fails at
            // request time.
            ExpandedRaceViewModel(
                authRepository = get(),
                settings = get(),
                standingsSessionPicker = get(),
                raceDataSource = get(),
                raceDataTypeRepository = get(),
                raceStateStore = get(),
                schedule = get(),
                eventSettings = get(),
                raceEventRepository = get(),
                liveVideoController = get(),
                audioManager = get(),
                fullscreenToggler = get(),
                visibilityProviderProvider = get(),
                configRepo = get(),
                settingsRepo = get(),
                remoteConfigRepository = get(),
                timeProvider = get(),
                videoConfigFactory = get(),
            )
        }
        module.viewModel<LoginViewModel> {
            // LoginViewModel and LandingViewModel each resolve an authController by type when they
            // are created.
            LoginViewModel(
                authController = get(),
                applicationJob = get(),
            )
        }
        module.viewModel<LandingViewModel> {
            LandingViewModel(
                authController = get(),
                router = get(),
            )
        }
        module.viewModel<DeleteAccountViewModel> { component ->
            val savedStateHandle: SavedStateHandle = component.get()
            // As with HomeViewModel, the SavedStateHandle must come from the request parameters,
            // while the repository and both auth objects come from the container.
            DeleteAccountViewModel(
                repository = get(),
                authRepository = get(),
                authController = get(),
                handle = savedStateHandle,
            )
        }
        module.viewModel<AuthWebViewViewModel> { params ->
            AuthWebViewViewModel(
                args = params.get(),
                authRepository = get(),
            )
        }
        module.viewModel<MinoVelViewModel> { params ->
            MinoVelViewModel(
                settings = get(),
                remoteConfig = get(),
                packageManager = get(),
                args = params.get(),
            )
        }
    }
}
