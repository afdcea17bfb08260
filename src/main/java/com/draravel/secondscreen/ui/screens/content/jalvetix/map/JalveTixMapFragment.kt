/*
 * Shows a race map: it binds the race event's flag, hosts a Google map and redraws a GeoJSON layer
 * each time the nav-graph-scoped view model emits new data. Emissions flow from the collector into
 * updateMap, which holds features in pendingFeatures until onMapReady sets googleMap and replays
 * them. Each redraw removes the old layer, builds and styles a new one, then adds it, all under
 * one mutex so overlapping updates run one after another. The camera is fitted to the features
 * only on the first layer that yields bounds. Location display is switched on when the map is
 * ready, asking for fine-location permission first if needed.
 */
package com.draravel.secondscreen.ui.screens.content.jalvetix.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.JalveTixBinding
import app.race.viewmodel.RaceOverviewViewModel
import app.tornenia.JalveTixFragmentArgs
import app.tornenia.JalveTixViewModel
import app.ui.util.navigateWithDirections
import base.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonLineString
import com.google.maps.android.data.geojson.GeoJsonMultiLineString
import com.google.maps.android.data.geojson.GeoJsonPolygon
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.entryWithId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class JalveTixMapFragment: BaseFragment() {

    private val args by navArgs<JalveTixFragmentArgs>()

    // Scoped to the race map nav graph; null when that graph is not on the back stack.
    private val jalveTixViewModel by lazy {
        // getBackStackEntry throws IllegalArgumentException for a missing graph; catching it means
        // every later use goes through ?., so without the graph nothing is collected and setRaceId
        // is never called.
        try {
            findNavController().getBackStackEntry(R.id.nav_graph_race_map).run {
                getViewModel<JalveTixViewModel>(ownerProducer = { this })
            }
        } catch (t: IllegalArgumentException) {
            null
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that run after the view is
     * gone do nothing.
     */
    private var binding: JalveTixBinding? = null

    private var googleMap: GoogleMap? = null

    /**
     * The layer currently drawn; updateMap removes it before drawing the next one.
     */
    private var geoJsonLayer: GeoJsonLayer? = null

    /**
     * Only the newest early update is kept, because each one overwrites this before the map is
     * ready.
     */
    private var pendingFeatures: JSONObject? = null

    /**
     * Makes each update's remove, build and add finish before the next launched update starts.
     */
    private val mapUpdateMutex = Mutex()

    /**
     * Once set it stays true for the fragment's life, since onDestroyView does not reset it.
     */
    private var boundsFitted = false

    private val boundsPadding: Float by lazy { resources.getDimension(R.dimen.race_map_bounds_padding) }

    private val contentfulApi: RaceOverviewViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = JalveTixBinding.inflate(inflater, container, false)
            .also { this.binding = it }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener {
            onNavigationClick()
        }

        val event = contentfulApi.getRaceEvents().entryWithId(args.raceEventId)
        if (event != null) bindCountryFlag(event)

        binding?.seeKeyButton?.setOnClickListener {
            onKeyClick()
        }

        val mapFragment = childFragmentManager.findFragmentById(
            R.id.race_map_map
        ) as SupportMapFragment
        mapFragment.getMapAsync { onMapReady(it) }

        // Collection pauses while the view is below STARTED, and null emissions are skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            jalveTixViewModel?.jalveTix?.collect { it ->
                if (it == null) return@collect

                showLastUpdated(it.lastModified)

                updateMap(it.limits)
            }
        }

        jalveTixViewModel?.setRaceId(args.raceId)
    }

    private fun computeBounds(layer: GeoJsonLayer) : LatLngBounds? {
        val builder = LatLngBounds.Builder()

        // With no features there is nothing to fit, so null tells updateMap to leave the camera
        // alone.
        if (layer.features.count() == 0) {
            return null
        }

        for (feature in layer.features) {
            feature.geometry.let {

                // Geometry types are matched ignoring case; any other type, such as a point, adds
                // nothing to the bounds.
                if (it.geometryType.equals("LineString", true)) {
                    val coordinates = (it as GeoJsonLineString).coordinates
                    extendBounds(builder, coordinates)
                } else if (it.geometryType.equals("MultiLineString", true)) {
                    for (lineString in (it as GeoJsonMultiLineString).lineStrings) {
                        extendBounds(builder, lineString.coordinates)
                    }
                } else if (it.geometryType.equals("Polygon", true)) {
                    // A polygon's coordinates are a list of rings, and the points of every ring
                    // are included.
                    for (polygon in (it as GeoJsonPolygon).coordinates) {
                        extendBounds(builder, polygon)
                    }
                }
            }
        }

        return builder.build()
    }

    private fun extendBounds(
        builder: LatLngBounds.Builder?,
        points: List<LatLng>
    ) {
        for (point in points) {
            builder!!.include(point)
        }
    }

    /**
     * Registered as a property initialiser so it exists before the fragment starts; a denied
     * request leaves location off.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) enableMyLocation()
    }

    private val isFineLocationPermissionGranted get() =
        requireContext().checkCallingOrSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The epoch-millisecond time is shown in the device zone, e.g. a quarter past one in the
     * afternoon reads "13:15" with the 24-hour setting and "1:15PM" otherwise.
     */
    private fun showLastUpdated(time: Long) {
        binding?.lastUpdatedText?.let {
            val dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(time),
                ZoneId.systemDefault()
            )

            val timeFormat = if (DateFormat.is24HourFormat(requireContext()))
                "H:mm"
            else
                "h:mma"

            it.text = getString(
                R.string.screens_content_race_map_map_last_updated,
                DateTimeFormatter.ofPattern(timeFormat).format(dateTime)
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        // Checked again here because the call can come from the permission callback as well as
        // directly.
        if (!isFineLocationPermissionGranted)
            return

        googleMap?.let {
            it.isMyLocationEnabled = true
            // The blue location dot is shown but the map's own my-location button stays hidden.
            it.uiSettings.isMyLocationButtonEnabled = false
        }
    }

    private fun enableLocationOrRequest() {
        if (isFineLocationPermissionGranted)
            enableMyLocation()
        else
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun bindCountryFlag(item: RaceEvent) {
        binding?.flag?.flagText = item.countryAbbreviation
        binding?.flag?.setFlagAsset(item.countryFlag)
    }

    private fun updateMap(geoJsonFeatures: JSONObject) {
        // Updates that arrive before the map is ready are kept and drawn once the map is ready.
        if (googleMap == null) {
            // The map is not ready yet, so the features wait for onMapReady.
            pendingFeatures = geoJsonFeatures
            return
        }

        // The lifecycleScope runs on the main thread, so work before and after the IO block
        // touches the map there.
        lifecycleScope.launch { mapUpdateMutex.withLock {
            geoJsonLayer?.removeLayerFromMap()

            // Build and style the new layer off the main thread
            withContext(Dispatchers.IO) {
                GeoJsonLayer(googleMap, geoJsonFeatures).apply {
                    jalveTixViewModel?.styleGeoJsonLayer(
                        requireContext(),
                        this
                    )
                }.let {
                    geoJsonLayer = it
                }
            }

            // Adding runs back on the main thread once the IO block has returned.
            geoJsonLayer?.addLayerToMap()

            // On the first drawn layer with bounds the camera animates to fit them, padded by the
            // dimension resource, and the map is shown; if no bounds come out, the map stays
            // hidden and the next update tries again.
            if (!boundsFitted) {
                geoJsonLayer?.let { layer ->
                    computeBounds(layer)?.let { bounds ->
                        val update = CameraUpdateFactory.newLatLngBounds(
                            bounds, boundsPadding.roundToInt()
                        )
                        googleMap?.animateCamera(update)
                        binding?.mapFragment?.visibility = View.VISIBLE
                        boundsFitted = true
                    }
                }
            } else {
                // After the first fit, later updates only redraw and leave the camera where the
                // user put it.
                binding?.mapFragment?.visibility = View.VISIBLE
            }
        } }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Location is enabled only now because enableMyLocation needs googleMap to be set.
        enableLocationOrRequest()
        pendingFeatures?.let {
            // Cleared before the call so the same features are not replayed twice.
            pendingFeatures = null
            updateMap(it)
        }
    }

    private fun onKeyClick() {
        // Navigation happens only when a toolbar host is present; otherwise the tap does nothing.
        toolbarHost?.let { host ->
            host.navigateWithDirections(
                R.id.jalveTixMapFragment,
                JalveTixMapFragmentDirections.keyBottomSheetAction()
            )
        }
    }

    private fun onNavigationClick() {
        toolbarHost?.popBackStack()
    }
}
