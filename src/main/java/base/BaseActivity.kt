/*
 * Base activity that can send the user back through LaunchActivity when its LaunchViewModel is not
 * loaded, swaps a Glide-loaded splash image into the window background, forwards the up button to
 * toolbarHost, and shows or hides a centered spinner over the content frame. Subclasses opt into
 * the relaunch by overriding shouldRelaunch, and fragments and bottom sheets reach toolbarHost
 * through their activity.
 */
package base

import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.result.awaitDrawable
import app.ui.launch.LaunchViewModel
import com.bumptech.glide.Glide
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseActivity : AppCompatActivity() {
  var toolbarHost: NavController? = null
  private val lazyPreferences = lazy(LazyThreadSafetyMode.NONE) { getViewModel<LaunchViewModel>() }
  private val preferences: LaunchViewModel by lazyPreferences

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The && short-circuits, so the view model is looked up only for subclasses whose
    // shouldRelaunch returns true. The restart clears the task and skips the transition animation.
    if (shouldRelaunch() && !preferences.isLoaded) {
      startActivity(Intent.makeRestartActivityTask(ComponentName(applicationContext, LaunchActivity::class.java)))
      overridePendingTransition(0, 0)
      finish()
    }

    loadBackgroundImage()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> toolbarHost?.navigateUp()
    }
    return super.onOptionsItemSelected(item)
  }

  private fun loadBackgroundImage() {
    lifecycleScope.launch {
      val background = window.decorView.background
      val layerDrawable = if (background is LayerDrawable) background else return@launch
      // Only a layer-list window background that has a background_splash layer gets the image; any
      // other background is left unchanged.
      if (layerDrawable.findIndexByLayerId(R.id.background_splash) == -1) return@launch

      val splashImage = Glide.with(window.decorView)
        .awaitDrawable(R.drawable.splash_background)
      // A new layer list is built from bg_splash_plain, and its splash layer is replaced by the
      // loaded image before it becomes the background.
      val layers = ContextCompat
        .getDrawable(this@BaseActivity, R.drawable.bg_splash_plain) as LayerDrawable
      layers.setDrawableByLayerId(R.id.background_splash, splashImage)
      window.decorView.background = layers
    }
  }

  protected open fun shouldRelaunch(): Boolean = false

  protected val contentFrame: FrameLayout
    get() = findViewById<View>(android.R.id.content) as FrameLayout

  private val lazyProgressBar = lazy {
    ProgressBar(this).apply {
      isIndeterminate = true
      indeterminateTintList = ColorStateList.valueOf(ResourcesCompat.getColor(this@BaseActivity.resources, R.color.white, null))
      indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
    }
  }
  private val progressBar: ProgressBar by lazyProgressBar

  fun showProgress() {
    // Removing first stops the one shared ProgressBar from being added while it still has a
    // parent, which addView rejects.
    hideProgress()
    contentFrame.addView(progressBar, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
  }

  fun hideProgress() {
    contentFrame.removeView(progressBar)
  }
}
