/*
 * Requires implementers to expose a RaceDay.State; nothing else is required.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

interface RaceStateProvider {
    val state: RaceDay.State
}
