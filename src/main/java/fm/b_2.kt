/*
 * Singleton i_2 where F, K, G and n all throw y_2 with the unsupported-introspection message. Only
 * H returns a value, and it is always null.
 */
package fm

import lm.t0_2

object b_2 : i_2() {
    override fun F(): Collection<lm.l_2> = R()

    override fun K(name: kn.f_2): Collection<t0_2> = R()

    override fun G(name: kn.f_2): Collection<lm.y_2> = R()

    override fun H(index: Int): t0_2? = null

    override fun n(): Class<*> = R()

    private fun R(): Nothing =
        throw y_2(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection"
        )
}
