/*
 * Builds the app's custom views in the app theme from hand-made attribute sets, as layout
 * inflation would supply them. It then checks what each view derives from those attributes: its
 * text, icon visibility, capitalisation, spacing, and measured size. It also calls the app's
 * formatter from the Koin container and inflates each listed view binding into a fresh parent.
 * Koin is stopped after every test so that the next test's Application can start it again.
 */
package com.draravel.secondscreen.ui.components

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.binding.*
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.AngledButton
import com.draravel.secondscreen.ui.components.styled.StyledButton
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.TutorialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.spans.StyledTextFormatter
import app.result.TypefaceSpan

/**
 * The shared views as the screens' layouts use them: attributes read from XML, text rules, sizing,
 * and every binding against the layout it binds.
 */
@RunWith(RobolectricTestRunner::class)
class SharedViewsTest {
    /**
     * Views are created in the app's theme, so attributes that depend on the theme resolve against
     * it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DraraVel)

    // The app's Application starts Koin for each test.
    @After
    fun stop() = stopKoin()

    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { (id, value) -> addAttribute(id, value) } }.build()

    @Test
    fun angledButtonTakesItsLabelFromXmlAndShowsOnlyTheIconsItIsGiven() {
        val button = AngledButton(context, attrs(
            R.attr.depictedText to "@string/common_next_button",
            R.attr.depictedIconDrawableRight to "@drawable/arrow_forward"
        ))
        // The label is trimmed of hair spaces (U+200A) at both ends before comparing, since styled
        // text may be padded with them.
        assertEquals("Next", button.text.toString().trim('\u200A'))
        // The `!!` fails the test at once if either icon view is missing from the button's layout.
        val icons = listOf(R.id.angled_button_icon_start, R.id.angled_button_icon_end).map { button.findViewById<View>(it)!! }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), icons.map { it.visibility })
        // Clearing the left drawable must hide the start icon completely (GONE, taking no space),
        // not just blank it.
        button.iconDrawableLeft = null
        assertEquals(View.GONE, icons[0].visibility)
    }

    @Test
    fun pressedButtonsPlayTheirPressAnimationsAndStillClick() {
        // A real activity gives each button a window, so touch handling and posted work run as
        // they would on screen.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var clicks = 0
        // Both buttons are built with default attributes only and share one click counter.
        listOf(StyledButton(context, attrs()), AngledButton(context, attrs())).forEach { button ->
            activity.setContentView(button)
            button.setOnClickListener { clicks++ }
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                // A down and an up at (1, 1), inside the button, make a complete tap.
                button.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0))
            }
            // A View delivers its click through work posted on release, so the click and any press
            // animation run only once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One click per button shows that neither press animation swallows the click.
        assertEquals(2, clicks)
    }

    @Test
    fun styledTextIsCapitalisedWithItsSpansAndWrappedInHairSpacesOnce() {
        // Capitalisation is turned on and the spacer is left enabled.
        val view = StyledTextView(context, attrs(R.attr.stv_capitalized to "true"))
        // A red span covers "next" (characters 0 to 4), so the test can check that spans survive
        // upper-casing.
        view.text = SpannableString("next race").apply { setSpan(ForegroundColorSpan(0xFFFF0000.toInt()), 0, 4, 0) }
        // Assigning the view's already formatted text back to it must not wrap it in hair spaces a
        // second time.
        view.text = view.text
        // The 9 upper-cased characters plus one hair space at each end give 11 characters.
        assertEquals("\u200ANEXT RACE\u200A", view.text.toString())
        // Exactly one colour span remains: it was kept through capitalisation and not duplicated
        // by the second assignment.
        assertEquals(1, (view.text as Spanned).getSpans(0, view.text.length, ForegroundColorSpan::class.java).size)

        // With the spacer disabled, hair spaces already present at the ends are removed rather
        // than added.
        val plain = StyledTextView(context, attrs(R.attr.stv_disableSpacer to "true"))
        plain.text = "\u200Aleg 2\u200A"
        assertEquals("leg 2", plain.text.toString())
    }

    /**
     * The width is exact. A height of 0 means unbounded (UNSPECIFIED), so the view chooses its
     * height from the ratio; any other height is a ceiling (AT_MOST).
     */
    private fun measure(view: View, width: Int, height: Int = 0): Pair<Int, Int> {
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, if (height == 0) MeasureSpec.UNSPECIFIED else MeasureSpec.AT_MOST)
        )
        return view.measuredWidth to view.measuredHeight
    }

    @Test
    fun aspectRatioFrameSizesFromItsRatioAndRejectsAMalformedOne() {
        // The "w:h" text form gives height = 400 × 3 / 4 = 300.
        assertEquals(400 to 300, measure(FixedAspectRatioFrameLayout(context, attrs(R.attr.farfl_aspectRatioText to "4:3")), 400))
        // The numeric form is width divided by height, so 400 / 2.0 = 200.
        assertEquals(400 to 200, measure(FixedAspectRatioFrameLayout(context, attrs(R.attr.farfl_aspectRatio to "2.0")), 400))
        // Too little height: the width gives way instead (16:9 in at most 90px high is 160 wide).
        assertEquals(160 to 90, measure(FixedAspectRatioFrameLayout(context), 1600, 90))
        // A new ratio on a frame already laid out sizes it again.
        val frame = FixedAspectRatioFrameLayout(context).apply { measure(this, 400); layout(0, 0, 400, 225) }
        // The frame was laid out at 400×225, which is 16:9. Changing the ratio must make the next
        // measure use 2:1.
        frame.aspectRatio = 2f
        assertEquals(400 to 200, measure(frame, 400))
        // A text ratio without the colon separator throws at construction, so a malformed value
        // fails as soon as the view is created.
        assertThrows(IllegalArgumentException::class.java) {
            FixedAspectRatioFrameLayout(context, attrs(R.attr.farfl_aspectRatioText to "4x3"))
        }
    }

    @Test
    fun theAppsFormatterTurnsStyleTagsIntoSpans() {
        // The formatter comes from the Koin container that the app's Application started, so this
        // test uses the app's real binding.
        val formatted = GlobalContext.get().get<StyledTextFormatter>()
            .formatStyled(R.string.common_team_name_with_sponsor_format, "Team Draravel", "<red>Sponsor</red>")
        // The style tags are removed from the visible text, leaving the two arguments as the
        // format resource places them.
        assertEquals("Team Draravel Sponsor", formatted.toString())
        // `single()` fails unless there is exactly one colour span, and that span must cover
        // exactly "Sponsor".
        val red = formatted.getSpans(0, formatted.length, ForegroundColorSpan::class.java).single()
        assertEquals("Sponsor", formatted.substring(formatted.getSpanStart(red), formatted.getSpanEnd(red)))
        // Exactly one TypefaceSpan is expected across the whole result.
        assertEquals(1, formatted.getSpans(0, formatted.length, TypefaceSpan::class.java).size)
    }

    @Test
    fun aTutorialTextReadsItsAttributesByPosition() {
        // Heavy text, light text, an image, and the imageBottom flag are given.
        val tutorial = TutorialTextView(context, attrs(
            R.attr.ttv_heavyText to "@string/common_next_button",
            R.attr.ttv_lightText to "@string/common_back_button",
            R.attr.ttv_image to "@drawable/arrow_forward",
            R.attr.ttv_imageBottom to "true"
        ))
        // Both texts are trimmed of hair spaces, as with the button label.
        val texts = listOf(R.id.heavy_text, R.id.light_text).map { tutorial.findViewById<TextView>(it)!!.text.toString().trim('\u200A') }
        assertEquals(listOf("Next", "Back"), texts)
        // With imageBottom true, the image shows in the bottom slot and the top slot is hidden.
        assertEquals(View.VISIBLE, tutorial.findViewById<View>(R.id.image_bottom)!!.visibility)
        assertEquals(View.GONE, tutorial.findViewById<View>(R.id.image_top)!!.visibility)
    }

    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        // The inflater comes from the themed context, so layouts resolve theme attributes.
        val inflater = LayoutInflater.from(context)
        // Generated bindings whose inflate takes only an inflater and a parent belong to layouts
        // with a merge root, which must attach to the parent. The others take attachToParent =
        // false.
        val inflaters: List<(FrameLayout) -> ViewBinding> = listOf(
            { ButtonCenteredBinding.inflate(inflater, it) },
            { DrawerBinding.inflate(inflater, it, false) },
            { FragmentLeaderboardBinding.inflate(inflater, it, false) },
            { FragmentLeaderboardSingleBinding.inflate(inflater, it, false) },
            { FragmentMapBinding.inflate(inflater, it, false) },
            { FragmentRevisitOnboardingBinding.inflate(inflater, it, false) },
            { FragmentTeamSelectBinding.inflate(inflater, it) },
            { FragmentVideoPlaybackControlsBinding.inflate(inflater, it, false) },
            { FragmentVideoSubcontrolCameraBinding.inflate(inflater, it, false) },
            { FragmentVideoSubcontrolHighlightBinding.inflate(inflater, it, false) },
            { HomeFragmentBinding.inflate(inflater, it, false) },
            { JalveTixKeyBinding.inflate(inflater, it, false) },
            { LaunchFragmentBinding.inflate(inflater, it, false) },
            { RacesBinding.inflate(inflater, it, false) },
            { RowJalveTixKeyBinding.inflate(inflater, it, false) },
            { SplitToggleBinding.inflate(inflater, it) },
            { SpoilerAlertBinding.inflate(inflater, it, false) },
            { ViewButtonAngledBinding.inflate(inflater, it) },
            { ViewLegNumberBinding.inflate(inflater, it) },
            { ViewOnboardingFavoriteTeamBinding.inflate(inflater, it) },
            { ViewOnboardingFavoriteTeamCellBinding.inflate(inflater, it, false) },
            { ViewPageContainerBinding.inflate(inflater, it) },
            { ViewRolexBannerClockSegmentBinding.inflate(inflater, it) },
            { ViewTutorialTextBinding.inflate(inflater, it) },
            { FragmentAspectRatioBinding.inflate(inflater, it, false) },
            { EducationFragmentBinding.inflate(inflater, it, false) },
            { RaceListBinding.inflate(inflater, it, false) },
            { RaceEventCellBinding.inflate(inflater, it, false) },
            { RaceExpandedBinding.inflate(inflater, it, false) },
            { RaceResultsBinding.inflate(inflater, it, false) },
            { JalveTixExplainedBinding.inflate(inflater, it, false) },
            { ViewStreamIndicatorBinding.inflate(inflater, it) },
            { ComparisonCellBinding.inflate(inflater, it, false) },
            { DialLargeBinding.inflate(inflater, it) },
            { DialSmallBinding.inflate(inflater, it) },
            { TinyDialBinding.inflate(inflater, it) },
            { StatViewBinding.inflate(inflater, it) },
            { LeaderboardRowBinding.inflate(inflater, it, false) },
            { RecyclerViewCellResultsBinding.inflate(inflater, it, false) },
            { RecyclerViewCellTeamSelectBinding.inflate(inflater, it, false) },
            { EducationBoatAngleBinding.inflate(inflater, it, false) },
            { EducationLedColoredBoatBinding.inflate(inflater, it, false) },
            { EducationLegNumberBinding.inflate(inflater, it) },
            { EducationSpeedStatBinding.inflate(inflater, it, false) },
            { ViewEducationStatBinding.inflate(inflater, it, false) },
            { ViewVideoSubControlRaceCellBinding.inflate(inflater, it) },
            { RaceVideoBinding.inflate(inflater, it, false) },
            { RedeemFragmentBinding.inflate(inflater, it, false) },
        )
        // A generated binding throws if a view it requires is missing from its layout, so any
        // mismatch fails the test here. Reading root only uses the result.
        inflaters.forEach { inflate -> inflate(FrameLayout(context)).root }
    }
}
