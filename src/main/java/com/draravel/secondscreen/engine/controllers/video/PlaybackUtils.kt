package com.draravel.secondscreen.engine.controllers.video

import soldavo.player.SoldavoState

/**
 * Lower and higher priorities follow rawValue, not declaration order.
 */
val VideoStream.StreamKind.priority: Int
    // TODO: could use order in enum instead of this
    get() = this.rawValue

val SoldavoState.isBuffering: Boolean
    get() = when (this) {
        SoldavoState.Loading,
        SoldavoState.Stalled,
        SoldavoState.AIS,
        SoldavoState.Error -> true
        else -> false
    }
