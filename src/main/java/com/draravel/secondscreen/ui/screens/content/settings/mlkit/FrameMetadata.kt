package com.draravel.secondscreen.ui.screens.content.settings.mlkit

/**
 * A camera frame's size, its rotation in degrees and the facing of the camera that took it.
 */
data class FrameMetadata(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val facing: Int,
)
