/*
 * Runs race viewing in a fullscreen activity. Before the base onCreate it detaches the engine's
 * players for every video type. It then loads the video named by the intent arguments and, on
 * first creation only, adds a RaceViewingFragment, plus an AspectRatioFragment when the race is
 * not live. Every key event goes to the weakly held listeners and restarts a 10-second timer that
 * clears focus from the content frame; onDestroy cancels that timer. Regaining window focus
 * reapplies the immersive flags, and finish stops engine playback.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing

import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import activities.SingleFragmentActivity
import app.prefs.RaceStateStore
import app.result.forEachReferent
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.controllers.video.VideoController
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import ui.AspectRatioFragment
import ui.RaceViewingFragment

class RaceViewingActivity : SingleFragmentActivity() {
    companion object {
        /**
         * Takes the activity as a parameter rather than capturing it, and is reached only through
         * clearFocusRunnable.
         */
        private fun clearViewFocus(activity: RaceViewingActivity) {
            activity.contentFrame.clearFocus()
        }
    }

    private val engine: Engine by inject(mode = LazyThreadSafetyMode.NONE)
    private val raceDataRepository: RaceStateStore by inject(mode = LazyThreadSafetyMode.NONE)

    override fun shouldRelaunch() = true

    interface KeyEventListener {

        fun dispatchKeyEvent(event: android.view.KeyEvent)
    }

    /**
     * Listeners are held through WeakReference, so registering one does not keep it alive.
     */
    private val keyEventListeners = mutableListOf<WeakReference<KeyEventListener>>()

    fun addKeyEventListener(keyEventListener: KeyEventListener) {
        this.keyEventListeners.add(WeakReference(keyEventListener))
    }

    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        // resetting the delayed callback here guarantees that for any key type event, the focus is cleared some time
        // after the last one
        resetHideTimer()
        // Listeners are told of the event before the default dispatch, and the returned result
        // always comes from super.
        keyEventListeners.forEachReferent { it.dispatchKeyEvent(event) }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A single Runnable instance is reused so that removeCallbacks in cancelHideTimer matches the
     * one already posted.
     */
    private val clearFocusRunnable: Runnable = Runnable { clearViewFocus(this) }

    private fun hideSystemUi() {
        // The layout flags lay out content as if the bars were absent, and the sticky immersive
        // flag keeps them hidden after a swipe shows them briefly.
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_FULLSCREEN
                or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun resetHideTimer() {
        cancelHideTimer()
        // Cancelling first leaves at most one pending clear, 10000 ms after the latest key event.
        contentFrame.postDelayed(clearFocusRunnable, 10000)
    }

    private fun cancelHideTimer() {
        contentFrame.removeCallbacks(clearFocusRunnable)
    }

    override fun onDestroy() {
        // Removes the pending focus clear so it cannot run after the activity is destroyed.
        cancelHideTimer()
        super.onDestroy()
    }
    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun finish() {
        super.finish()
        // Playback is stopped after the base finish call has run.
        engine.stopPlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so players of every VideoType are removed before any
        // fragments are restored.
        VideoController.VideoType.values().forEach {
            engine.getCurrentController()?.removePlayer(it)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_race_viewing)
        // With no extras, no video is loaded. The last argument is true when the activity is being
        // recreated from saved state.
        intent?.extras?.let { RaceViewingActivityArgs.fromBundle(it) }?.apply {
            engine.loadVideo(raceEventId, forceReplay, savedInstanceState != null)
        }


        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            val fragment = RaceViewingFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()

            // The aspect ratio fragment sits over the viewing fragment in the same container, and
            // the "tutorial" back-stack entry lets Back remove it with the fade_out animation.
            if(!raceDataRepository.isLive()){
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, 0, 0, R.anim.fade_out)
                    .add(R.id.fragment_container, AspectRatioFragment())
                    .addToBackStack("tutorial")
                    .commit()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are reapplied whenever focus returns, because the system can clear them while
        // the window is unfocused.
        if (hasFocus) hideSystemUi()
    }
}
