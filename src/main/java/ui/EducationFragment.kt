/*
 * Shows an explanation screen for one data type. Each DataViewEntry from the activity-scoped
 * RaceDataViewModel first fills the title, the short and long descriptions and the optional video
 * from the key's data type. It then replaces the content holder's child with a view built by the
 * entry's generator. The observer is registered in onResume and writes to binding, so
 * inflateContents must have run before then.
 */
package ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.draravel.secondscreen.R
import app.binding.EducationFragmentBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import app.drawer.DrawerFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import syvator.RaceDataViewModel
import syvator.RaceDataViewModel.DataViewEntry
import app.ui.util.inflateAndAttach
import app.ui.util.observeOnce

class EducationFragment : DrawerFragment() {
    private val viewModel by activityViewModel<RaceDataViewModel>()
    private lateinit var binding: EducationFragmentBinding

    private val dataObserver = Observer<DataViewEntry> {
        bindDataKey(it.dataKey)
        showView(it.viewGenerator)
    }

    private var dataKey = DataKey.UNKNOWN

    /**
     * The default factory yields an empty View; showView overwrites it with each entry's
     * generator.
     */
    private var viewFactory: ((Context) -> View?) = { c -> View(c) }

    override fun onResume() {
        super.onResume()
        viewModel.items.observeOnce(owner = this, observer = dataObserver)
    }

    override fun inflateContents(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        binding = container.inflateAndAttach(EducationFragmentBinding::inflate)
    }

    private fun bindDataKey(dataKey: DataKey) {
        this.dataKey = dataKey
        val type = dataKey.getDataType()
        // A key without a data type clears all three texts and hides the video, so nothing from
        // the previous entry stays visible.
        if (type != null) {
            binding.title.text = requireContext().getString(R.string.screens_content_race_education_explanation_format, type.name)
            binding.shortDescription.setText(type.shortDescription)
            binding.longDescription.setText(type.description)
            binding.video.setVideoId(type.descriptionVideoYouTubeId)
            // The player is shown only when a YouTube id exists, though setVideoId is still called
            // when the id is null.
            binding.video.visibility = if (type.descriptionVideoYouTubeId != null) View.VISIBLE else View.GONE
        } else {
            binding.title.setText(R.string.empty_string)
            binding.shortDescription.setText(R.string.empty_string)
            binding.longDescription.setText(R.string.empty_string)
            binding.video.visibility = View.GONE
        }
    }

    private fun showView(viewFactory: (Context) -> View?) {
        val factory = viewFactory
        this.viewFactory = factory

        binding.contentHolder.run {
            removeAllViews()
            // A factory that returns null still gets a blank View here, so the holder always ends
            // with exactly one child sized to its content.
            addView(
                factory(context) ?: View(context),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            invalidate()
        }
    }
}
