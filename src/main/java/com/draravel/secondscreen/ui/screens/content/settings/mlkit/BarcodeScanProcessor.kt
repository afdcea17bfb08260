/*
 * Sends frames to an ML Kit barcode scanner and rebuilds the overlay from each result: the frame
 * bitmap first, then one BarcodeGraphic for the first barcode found. The graphic is kept across
 * frames so its box can move between detections, and is replaced only when a different overlay is
 * passed in. Each detected barcode is also handed to the registered listener.
 */
package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.IOException

/** Runs barcode detection on frames and draws the first detected barcode on the overlay. */
class BarcodeScanProcessor :
    VisionProcessorBase<List<Barcode>>() {

    /**
     * The client is created on first use, and the same instance is kept afterwards.
     */
    private val detector: BarcodeScanner by lazy {
        BarcodeScanning.getClient()
    }

    private var graphic: BarcodeGraphic? = null

    private var listener: BarcodeListener? = null

    fun setPaintColor(selectedColor: Int?) {
        graphic?.setColor(selectedColor)
    }

    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            Logger.error(msg = "Exception thrown while trying to close Barcode Detector: $e", tag = TAG, exception = e)
        }
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return detector.process(image)
    }

    override fun onSuccess(
        bitmap: Bitmap?,
        results: List<Barcode>,
        frameMetadata: FrameMetadata,
        graphicOverlay: GraphicOverlay
    ) {
        // The overlay draws graphics in insertion order, so clearing first and then adding the
        // bitmap before the box puts the frame underneath and the corners on top.
        graphicOverlay.clearGraphics()

        if (bitmap != null) {
            graphicOverlay.addGraphic(BitmapGraphic(graphicOverlay, bitmap))
        }

        var oneDimensionalBarcodeGraphic: BarcodeGraphic? = null
        // This is an identity check: a graphic's coordinates come from its own overlay, so a
        // different overlay needs a new graphic.
        if (graphic == null || graphic?.overlay !== graphicOverlay) {
            oneDimensionalBarcodeGraphic = BarcodeGraphic(graphicOverlay)
            graphic = oneDimensionalBarcodeGraphic
        } else {
            oneDimensionalBarcodeGraphic = graphic!!
        }

        // Mark the only one as the active one rather than drawing all instances.
        val barcode = results.firstOrNull()

        // Null shows the centred default box, and a changed raw value starts the move animation.
        oneDimensionalBarcodeGraphic.barcode = barcode

        if (barcode != null) {
            // The listener fires on every frame that has a barcode, so the same code is reported
            // repeatedly.
            listener?.onBarcodeDetected(barcode)
        }

        graphicOverlay.addGraphic(oneDimensionalBarcodeGraphic)

        // postInvalidate, unlike invalidate, may be called off the UI thread.
        graphicOverlay.postInvalidate()
    }

    override fun onFailure(e: Exception) {
        Logger.error(msg = "Barcode detection failed $e", tag = TAG, exception = e)
    }

    fun setResultListener(resultListener: BarcodeListener?) {
        this.listener = resultListener
    }

    interface BarcodeListener {
        fun onBarcodeDetected(barcode: Barcode)
    }

    companion object {
        private const val TAG = "BarcodeScanProc"
    }
}
