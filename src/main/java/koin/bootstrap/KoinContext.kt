package koin.bootstrap

import kp.a_2
import kp.b_2

/**
 * Contract for starting, reading and stopping one application's instance.
 */
interface KoinContext {
    /**
     * Starts a Koin Application
     */
    fun start(koinApplication: b_2)

    /**
     * Returns the instance held for the started Koin Application
     */
    fun get(): a_2

    /**
     * Stop a Koin Application instance
     */
    fun stop()
}
