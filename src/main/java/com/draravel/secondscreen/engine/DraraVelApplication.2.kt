/*
 * Sets up the app at process start: it defines one Koin module of singletons, factories and view
 * models, starts Koin with it, then attaches the lifecycle observer and refreshes remote
 * notification state. Definitions are only run when a type is requested, so an entry may depend on
 * others declared below it. startKoin can take an extra module that is loaded after the main one.
 * bootstrap starts Koin again after it has been stopped. The notification settings object is
 * fetched lazily and then kept, so its first read must come after startKoin.
 */
package com.draravel.secondscreen.engine

import android.app.Application
import api.LocalEventApi
import androidx.lifecycle.ProcessLifecycleOwner
import app.notifications.RemoteNotificationSettings
import app.result.RequestCodes
import app.result.NetworkChecker
import com.draravel.secondscreen.engine.lifecycle.AppLifecycleObserver
import deeplink.DeepLinkResolver
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import startup.AppInitializer

class DraraVelApplication : Application() {

    /**
     * Built once, when the application object is constructed; each startKoin call loads this same
     * module.
     */
    private val rootScope: Module = module {
        // single entries hold one instance per started Koin, created on first request, so order
        // here is free: the Engine entry needs VideoReplayController, declared further down, and
        // that still resolves.
        single(definition = CoreSingleDefinition.instance)
        single(definition = RepositorySingleDefinition.instance)
        single(definition = ScheduleRepositoryDefinition.instance)
        // viewModel entries give each ViewModelStoreOwner its own instance, kept for that owner's
        // lifetime.
        viewModel(definition = TeamSelectViewModelDefinition.instance)
        single(definition = ContextServiceDefinition.instance)
        single(definition = SettingsSingleDefinition.instance)
        single(definition = ContentSyncDefinition.instance)
        viewModel(definition = ViewModelDefinitionB.instance)
        single(definition = PlaybackSingleDefinition.instance)
        single(definition = EmptySingleDefinition.instance)
        single(definition = ProviderSingleDefinition.instance)
        viewModel(definition = ViewModelDefinitionC.instance)
        single(definition = StatusSingleDefinition.instance)
        single(definition = RedeemApiSingleDefinition.instance)
        single(definition = SessionSingleDefinition.instance)
        viewModel(definition = ViewModelDefinitionD.instance)
        single(definition = DeviceSingleDefinition.instance)
        single(definition = ScopedFactoryDefinition.instance)
        single(definition = BiometricSingleDefinition.instance)
        viewModel(definition = ViewModelDefinitionE.instance)
        single(definition = EmptyServiceDefinition.instance)
        single(definition = EngineSingleDefinition.instance)
        // Content and race data: remote config, teams, races, leaderboard, alerts, race data, time
        single(definition = ServiceLocatorFactory)
        single(definition = RemoteConfigSourceFactory)
        single(definition = BroadcasterConfigApiDefinition.instance)
        single(definition = PairedRepositoryDefinition.instance)
        single(definition = WrappedCoreServiceDefinition.instance)
        single(definition = CoreStateDefinition.instance)
        single(definition = TimeProviderFactory)
        single(definition = RaceStateStoreFactory)
        single(definition = AlertsViewFactory)
        single(definition = ContextReviewDefinition.instance)
        single(definition = TimeSourceFactory)
        single(definition = StyledTextFormatterFactory)
        single(definition = SessionControllerDefinition.instance)
        single(definition = ServicePairDefinition.instance)
        single(definition = ClientPairDefinition.instance)
        single(definition = ConfigHolderFactory)
        single(definition = AlertRepositoryFactory)
        single(definition = WrappedDeviceServiceDefinition.instance)
        // Inline lambdas run with the Scope as receiver, the same scope the definition objects
        // take as their first parameter.
        single { LocalEventApi() }
        single(definition = RepositoryFactory)
        // factory entries build a fresh instance on every request; nothing is cached.
        factory(definition = SeasonTitleProviderFactory)
        factory(definition = SeasonGrouperFactory)
        single(definition = AnalyticsTrackerFactory)
        single(definition = PairedSourcesDefinition.instance)
        single(definition = TrackerFactory)
        single(definition = TokenAuthenticatorFactory)
        single(definition = ContextBoundHolderFactory)
        factory(definition = PlainStreamFactory)
        single(definition = BiometricHelperFactory)
        single(definition = BiometricSettingFactory)
        single(definition = PlaybackControllerFactory)
        // androidContext() resolves the Application registered in startKoin, so this entry relies
        // on that registration.
        single { NetworkChecker(androidContext()) }
        single(definition = StreamManagerFactory)
        single(definition = SessionManagerFactory)
        single(definition = ConfigManagerFactory)
        factory(definition = RedeemUseCaseFactory)
        factory(definition = DownloaderFactory)
        single(definition = WrappedConfigDefinition.instance)
        single(definition = AuthServiceFactory)
        factory(definition = EmptyStateDefinition.instance)
        // The app's start: the launch screen, its link resolver, the process lifecycle
        viewModel(definition = LaunchViewModelFactory)
        single { DeepLinkResolver() }
        // One shared observer: onCreate fetches this instance and attaches it to the process
        // lifecycle.
        single(definition = AppLifecycleObserverFactory)
        // The main screen's tabs: home, races and details, leaderboard, NEAR, rewards, activities, redeem
        viewModel(definition = PlainViewModelFactory)
        viewModel(definition = PlainRouterFactory)
        single(definition = EmptyControllerDefinition.instance)
        viewModel(definition = HomeViewModelFactory)
        viewModel(definition = DashboardViewModelFactory)
        viewModel(definition = RaceOverviewViewModelFactory)
        viewModel(definition = RaceDrawableViewModelFactory)
        viewModel(definition = EmptyViewModelDefinition.instance)
        viewModel(definition = ExpandedRaceViewModelFactory)
        viewModel(definition = JalveTixViewModelFactory)
        viewModel(definition = DeviceViewModelDefinition.instance)
        viewModel(definition = LeaderboardViewModelFactory)
        viewModel(definition = NearViewModelFactory)
        viewModel(definition = RewardsViewModelFactory)
        viewModel(definition = RewardDetailsViewModelFactory)
        viewModel(definition = ActivityDetailsViewModelFactory)
        viewModel(definition = SecondScreenViewModelFactory)
        single(definition = LiveVideoControllerFactory)
        single(definition = VideoReplayControllerFactory)
        // Sign-in, onboarding and settings: the signed-in web pages, the Play review client
        viewModel(definition = ParameterizedViewModelDefinition.instance)
        single(definition = PlayReviewManagerDefinition.instance)
        viewModel(definition = ConfigViewModelDefinition.instance)
        viewModel(definition = SessionViewModelDefinition.instance)
        viewModel(definition = SettingsViewModelFactory)
        viewModel(definition = TripleDependencyViewModelDefinition.instance)
        viewModel(definition = ParameterizedStateViewModelDefinition.instance)
        single { RequestCodes() }
        single(definition = TripleRepositoryDefinition.instance)
        // Watching a race: the race view's layout, team order, data and results view models
        viewModel(definition = ContextViewModelDefinition.instance)
        viewModel(definition = TripleViewModelDefinition.instance)
        viewModel(definition = EmptySingleDefinition2.instance)
        viewModel(definition = EmptyDataViewModelDefinition.instance)
    }

    /**
     * Koin's startKoin throws if a Koin application is already running, so this may only run once,
     * or again after stopKoin; onCreate makes the first call.
     */
    fun startKoin(overrides: Module? = null) {
        startKoin {
            // Registers this Application as the Context that scope.get<Context>() and
            // androidContext() return inside the definitions.
            androidContext(this@DraraVelApplication)
            modules(rootScope)
            // Loaded after rootScope, so under Koin's default override setting its definitions
            // replace same-typed ones from rootScope; null loads nothing extra.
            overrides?.let { modules(it) }
        }
    }

    /**
     * Starts Koin again after stopKoin, as the launch screen's retry does.
     */
    fun bootstrap() = startKoin()

    /**
     * Uses LazyThreadSafetyMode.NONE, so no lock guards the first read; it is read only from
     * onCreate. A read before startKoin fails, and once read it keeps the first Koin's instance,
     * even across bootstrap.
     */
    private val bootstrapper by lazy(LazyThreadSafetyMode.NONE) {
        get<RemoteNotificationSettings>()
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before startKoin, so any Koin lookup made during it would find no started
        // container.
        AppInitializer.init(application = this)
        startKoin()

        // Needs Koin started above; this single instance is the one handed to the lifecycle.
        val lifecycleObserver = getKoin().get<AppLifecycleObserver>()
        // The observer receives lifecycle events for the whole process, not for a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // First read of bootstrapper, which resolves RemoteNotificationSettings from the now
        // running Koin.
        bootstrapper.refreshRemoteNotificationState()
    }
}
