/*
 * Gives a view a transition name built from a race event component's name followed by the event's
 * contentful id.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.view.View
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent

fun View.applyTransitionName(component: RaceEventView.RaceEventComponent, raceEvent: RaceEvent) {
    transitionName = component.name + raceEvent.contentfulId
}
