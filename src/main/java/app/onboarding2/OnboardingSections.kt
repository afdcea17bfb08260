/*
 * Maps each onboarding step to a section layout and wires that section to stored race preferences
 * and remote config. bindSection inflates the layout, appends it to the container, then sets up
 * the step's toggles or welcome content, resolving dependencies through Koin on the enum receiver.
 * refreshTeamView acts only for the favorite-team step and needs that step's section already bound
 * in the same container.
 */
package app.onboarding2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.config2.RemoteConfigSource
import app.images.load
import app.onboarding2.OnboardingStep.FAVORITE_TEAM
import app.onboarding2.OnboardingStep.NO_SPOILER_MODE
import app.onboarding2.OnboardingStep.RACE_LAYOUT
import app.onboarding2.OnboardingStep.WELCOME
import app.prefs.RaceLayoutMode
import app.prefs.RaceStateStore
import app.spans.StyledTextFormatter
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.components.views.YouTubeVideoView
import com.draravel.secondscreen.ui.screens.onboarding.views.FavoriteTeamView
import com.draravel.secondscreen.ui.screens.onboarding.views.SplitToggle
import org.koin.core.component.get

/**
 * The when is exhaustive, so a new step fails to compile until it gets a layout.
 */
val OnboardingStep.layoutId: Int
    get() =
        when (this) {
            WELCOME -> R.layout.onboarding_section_welcome
            NO_SPOILER_MODE -> R.layout.onboarding_section_no_spoiler_mode
            RACE_LAYOUT -> R.layout.onboarding_section_race_layout
            FAVORITE_TEAM -> R.layout.onboarding_section_favorite_team
        }

fun OnboardingStep.bindSection(container: FrameLayout) {
    val inflater = LayoutInflater.from(container.context)
    // The container supplies layout params but the view is not attached yet; it is added below,
    // and repeated calls append further views without clearing.
    val sectionView = inflater.inflate(layoutId, container, false)
    val stateStore = get<RaceStateStore>()
    val resources = get<Context>().resources

    container.addView(sectionView)

    when (this) {
        NO_SPOILER_MODE -> {
            val toggle = sectionView.requireViewById<SplitToggle>(R.id.no_spoiler_toggle)
            // The toggle shows the negation of isReady and writes the negation back through
            // setLive, e.g. checked true stores live false; the initial state is set without
            // animation.
            toggle.setChecked(!stateStore.isReady(), isAnimated = false)
            toggle.onToggleListener =
                object : SplitToggle.OnToggleListener {
                    override fun onToggled(checked: Boolean) {
                        stateStore.setLive(!checked)
                    }
                }
        }

        RACE_LAYOUT -> {
            val toggle = sectionView.requireViewById<SplitToggle>(R.id.race_layout_toggle)
            // Checked maps to ADVANCED and unchecked to BASIC; any stored mode other than ADVANCED
            // shows as unchecked.
            toggle.setChecked(stateStore.getState() == RaceLayoutMode.ADVANCED, isAnimated = false)
            toggle.onToggleListener =
                object : SplitToggle.OnToggleListener {
                    override fun onToggled(checked: Boolean) {
                        stateStore.setState(
                            if (checked) RaceLayoutMode.ADVANCED else RaceLayoutMode.BASIC,
                        )
                    }
                }
        }

        FAVORITE_TEAM -> Unit

        WELCOME -> {
            val remoteConfig = get<RemoteConfigSource>().getRemoteConfig()
            // Only the first sponsor is used; a missing config, an empty list or a missing logo
            // leaves the URL null and the logo view untouched.
            val sponsorLogoUrl =
                remoteConfig
                    ?.sponsors
                    ?.firstOrNull()
                    ?.logo?.getImageUrl(null, null)
            if (sponsorLogoUrl != null) {
                val logoView = sectionView.requireViewById<ImageView>(R.id.welcome_sponsor_logo)
                // The logo becomes visible only after loading reports success; until then its
                // visibility is whatever the layout sets.
                logoView.load(sponsorLogoUrl) { ok ->
                    if (ok) logoView.visibility = View.VISIBLE
                }
            }

            val formatter = get<StyledTextFormatter>()
            val titleView = sectionView.requireViewById<StyledTextView>(R.id.welcome_title)
            val title = formatter.formatStyled(R.string.onboarding_screen_welcome_title)
            titleView.text = title

            val messageView = sectionView.requireViewById<StyledTextView>(R.id.welcome_message)
            // Remote text is used whenever it is non-null, even if empty; otherwise the bundled
            // default applies. The video id follows the same fallback.
            val welcomeMessage = remoteConfig?.onboardingWelcomeText ?: resources.getString(R.string.onboarding_screen_welcome_default_message)
            messageView.text = welcomeMessage

            val videoView = sectionView.requireViewById<YouTubeVideoView>(R.id.welcome_video)
            val remoteVideoId = remoteConfig?.onboardingWelcomeVideoYouTubeId
            val videoId = remoteVideoId ?: resources.getString(R.string.onboarding_screen_welcome_default_video_id)
            videoView.setVideoId(videoId)
        }
    }
}

fun OnboardingStep.refreshTeamView(container: FrameLayout) {
    if (this == FAVORITE_TEAM) {
        // Searches inside the container, so this throws if the favorite-team section was not bound
        // there.
        val teamView = container.requireViewById<FavoriteTeamView>(R.id.onboarding_favorite_team_view)
        teamView.scrollToSelectedTeam()
    }
}
