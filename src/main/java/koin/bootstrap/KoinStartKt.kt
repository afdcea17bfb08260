/*
 * Registers the context and then the application with KoinContextHolder before appDeclaration
 * runs, then calls b() and returns the application; stopKoin clears the holder.
 */
package koin.bootstrap

import kp.b_2

fun startKoin(
    koinContext: KoinContext = KoinContextImpl(),
    appDeclaration: (b_2) -> Unit
): b_2 {
    KoinContextHolder.setContext(koinContext)
    val koinApplication = b_2.b.a()
    KoinContextHolder.setApplication(koinApplication)
    appDeclaration(koinApplication)
    koinApplication.b()
    return koinApplication
}

fun stopKoin() {
    KoinContextHolder.clear()
}
