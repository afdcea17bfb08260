/*
 * Combines the providers' states: with two or more, the earliest statePriority entry that is
 * present wins, a single provider gives its own state, and an empty list gives NOT_STARTED.
 */
@file:JvmName("RaceDayKt")

package com.draravel.secondscreen.engine.contentfulapi.model

fun List<RaceStateProvider>.getState(): RaceDay.State {
        val stateList = map {
            it.state
        }

        if (stateList.count() > 1) {
            RaceDay.State.statePriority.forEach {first ->
                stateList.forEach {second ->
                    if (first == second) {
                        return second
                    }
                }
            }
        }

        stateList.firstOrNull()?.run { return this }
        return RaceDay.State.NOT_STARTED
    }
