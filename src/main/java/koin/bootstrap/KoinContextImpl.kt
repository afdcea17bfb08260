/*
 * Holds the value from one started application, with start and stop synchronized. A second start
 * throws until stop has run. get fails before start and after stop.
 */
package koin.bootstrap

import kp.a_2
import kp.b_2
import org.koin.core.error.KoinAppAlreadyStartedException

class KoinContextImpl : KoinContext {

    private var _scope: a_2? = null

    override fun start(koinApplication: b_2) = synchronized(this) {
        if (_scope != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        _scope = koinApplication.c()
    }

    override fun stop() = synchronized(this) {
        _scope?.a()
        _scope = null
    }

    override fun get(): a_2 {
        return checkNotNull(_scope) { "KoinApplication has not been started" }
    }
}
