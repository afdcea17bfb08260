/*
 * Hosts a pager of content tabs driven by a bottom navigation bar and a races button, keeping the
 * selected bar item, the shown page and analytics in step. The pager adapter is built in onCreate
 * and restored from the saved bundle, so it outlives each view; onViewCreated wires the menu,
 * focus, clicks and a profile flow that may rebuild the menu. selectTab is the shared entry for
 * arguments, resume and the tab listener: it sets the bar's selected item, marks the shown page
 * visible and may arm a one-shot lifecycle callback that hands a post-load event to a race list.
 * binding is null outside the view's lifetime, and postLoadCallbacks is dropped in onDestroyView.
 */
package com.draravel.secondscreen.ui.screens.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import base.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.draravel.secondscreen.R
import app.binding.HomeFragmentBinding
import app.ui.HomeViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.UserProfileController
import app.home.RaceListFragment
import app.content.ContentArgsMapper
import app.content.ContentTabListener
import app.content.ContentTabViewModel
import app.content.VisibilityAwareFragment
import app.ui.util.addFocusOverlay
import app.ui.util.findViewsOfType

class HomeFragment : BaseFragment(), ContentTabListener {
    /**
     * Built in onCreate before any view exists, so every later method can use it.
     */
    lateinit var adapter: ContentPagerAdapter
    private val analytics: AnalyticsTracker by inject()
    private val tabResolver: ContentArgsMapper by inject()
    private val tabViewModel: ContentTabViewModel by sharedViewModel()
    private val accessViewModel: HomeViewModel by viewModel() // Koin injection
    private val userRepository: UserProfileController by inject()

    /**
     * Null between onDestroyView and the next onCreateView; all uses go through safe calls, so
     * they do nothing then.
     */
    private var binding: HomeFragmentBinding? = null

    /**
     * At most one pending callback: selectTab replaces any older one, and it clears itself once it
     * fires.
     */
    private var postLoadCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        adapter = ContentPagerAdapter(childFragmentManager)
        // On first creation savedInstanceState is null, so null state is passed.
        adapter.restoreState(savedInstanceState?.getParcelable(TAB_ADAPTER_KEY), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending callback from reaching a pager that no longer exists.
        postLoadCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        postLoadCallbacks = null
        binding = null
    }

    override fun onTabSelected(tab: ContentTab) {
        selectTab(tab, null)
    }

    override fun onPause() {
        (binding?.viewPager?.let { adapter.getItem(it, it.currentItem) } as? VisibilityAwareFragment)?.markHidden()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The value may be null; then no tab is set, but the current page is still marked visible.
        selectTab(tabViewModel.contentTabLiveData.value, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(TAB_ADAPTER_KEY, adapter.saveState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe Onboarding Event
        accessViewModel.onboardingVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) findNavController().navigate(ContentDirections.homeToOnboarding(true))
        }

        val pager = binding?.viewPager
        val nav = binding?.bottomNavigationView

        // The onboarding observer above is already registered, even if the pager setup below is
        // skipped.
        context ?: return

        // Keeps every page alive, so getItem on the current index finds a live fragment.
        pager?.offscreenPageLimit = adapter.count
        pager?.adapter = adapter

        // Bar and button stay hidden until the profile flow emits once; both collect branches
        // reveal them.
        binding?.bottomNavigationView?.alpha = 0f
        binding?.racesTabButton?.alpha = 0f

        // Populate Menu
        binding?.bottomNavigationView?.menu?.let { adapter.addMenuItems(it, showNear = false) }

        // D-pad up from any tab moves focus into the pager.
        nav?.findViewsOfType(BottomNavigationItemView::class.java).orEmpty().forEach {
            it.addFocusOverlay()
            it.nextFocusUpId = R.id.view_pager
        }

        // Handle Tab Switching
        if (nav != null && pager != null) {
            nav.setOnNavigationItemSelectedListener { item ->
                val isRaces = item.title == "RACES"
                updateNavStyle(isRaces)

                (adapter.getItem(pager, pager.currentItem) as? VisibilityAwareFragment)?.markHidden()
                // The item id is both the page index and the index into ContentTab.all(). For
                // example, item id 2 shows page 2 and logs the third tab's label, so menu ids must
                // follow tab order.
                pager.setCurrentItem(item.itemId, false)
                (adapter.getItem(pager, pager.currentItem) as? VisibilityAwareFragment)?.markVisible()

                val selectedTab = ContentTab.all()[item.itemId]
                val tabName = getString(selectedTab.labelRes)

                analytics.trackTab(tabName)

                // Returning true keeps the tapped item shown as selected.
                true
            }
        }

        arguments?.let {
            val actions = HomeFragmentArgs.fromBundle(it) ?: return@let
            val target = tabResolver.toRaceTarget(actions)

            selectTab(actions.tab, target)

            // Handle Onboarding Navigation
            if (actions.onboardingSuccess && !accessViewModel.isOnboardingComplete()) {
                findNavController().navigate(ContentDirections.homeToOnboardingSuccess())
            }
        }

        // FAB Logic
        binding?.racesTabButton?.setOnClickListener {
            selectTab(ContentTab.RACES, null)
            updateNavStyle(true)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and collects again from the start
            // after each restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userRepository
                    .profileFlow
                    .collect { profile ->
                        if (profile?.hasNearAccount == true) {
                            binding?.bottomNavigationView?.menu?.let {
                                // The menu is rebuilt with the extra item, so new item views exist
                                // and need the focus setup again.
                                it.clear()
                                adapter.addMenuItems(it, showNear = true)
                                binding?.bottomNavigationView?.findViewsOfType(BottomNavigationItemView::class.java).orEmpty().forEach { item ->
                                    item.addFocusOverlay()
                                    item.nextFocusUpId = R.id.view_pager
                                }
                                // The cleared menu forgets its checked item: the shown page's is checked again.
                                binding?.viewPager?.let { pager -> it.findItem(pager.currentItem)?.isChecked = true }
                                binding?.bottomNavigationView?.alpha = 1f
                                binding?.racesTabButton?.alpha = 1f
                            }
                        } else {
                            binding?.bottomNavigationView?.alpha = 1f
                            binding?.racesTabButton?.alpha = 1f
                        }
                    }
            }
        }
    }

    /**
     * The current page decides full screen when it is a BaseFragment; otherwise, or with no view,
     * this fragment's default applies.
     */
    override val isFullScreen get() = (binding?.viewPager?.let { adapter.getItem(it, it.currentItem) })?.let {
        when (it) {
            is BaseFragment -> it.isFullScreen
            else -> super.isFullScreen
        }
    } ?: super.isFullScreen

    private fun selectTab(
        tab: ContentTab?,
        postLoadEvent: RaceListFragment.PostLoadEvent?,
    ) {
        // While the activity's intent carries data, nothing below runs: no tab change, no
        // visibility mark and no post-load event.
        if (requireActivity().intent.data != null) return
        tab?.let {
            // Uses the same index-as-item-id rule as the selection listener.
            binding?.bottomNavigationView?.selectedItemId = ContentTab.all().indexOf(tab)
            // Clears the shared request so a later resume does not select the same tab again.
            tabViewModel.contentTabLiveData.value = null
        }
        binding?.viewPager?.let { pager ->
            (adapter.getItem(pager, pager.currentItem) as? VisibilityAwareFragment)?.markVisible()
            postLoadEvent?.also {
                // The event goes to the race list of the current page, which the pagers make once
                // they are laid out; a list made on any other page does not take it.
                postLoadCallbacks?.let { old -> childFragmentManager.unregisterFragmentLifecycleCallbacks(old) }
                // Registered recursively, so race lists nested inside the page's own children are
                // also seen.
                postLoadCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                        // The page is looked up when the fragment is created, not when the
                        // callback is registered.
                        if (f !is RaceListFragment || f.parentFragment != adapter.getItem(pager, pager.currentItem)) return
                        f.setPendingPostLoadEvent(it)
                        // One-shot: after delivery, later race lists get nothing.
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                        postLoadCallbacks = null
                    }
                }.also { cb -> childFragmentManager.registerFragmentLifecycleCallbacks(cb, true) }
            }
        }
    }

    /**
     * Play mode shows the filled icon and a solid bar background; otherwise the outline icon and
     * the tab background drawable are used.
     */
    private fun updateNavStyle(isPlayMode: Boolean) {
        binding?.racesTabButton?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (isPlayMode) R.drawable.play_arrow_filled else R.drawable.play_arrow,
            ),
        )
        // In play mode the drawable comes from a color resource.
        binding?.bottomNavigationView?.setItemBackground(
            ContextCompat.getDrawable(
                requireContext(),
                if (isPlayMode) R.color.deepOceanBlue else R.drawable.navbar_tab_bg,
            ),
        )
    }

    companion object {
        /**
         * Bundle key under which the adapter's state is saved and restored.
         */
        private const val TAB_ADAPTER_KEY = "state_tab_adapter"
    }
}
