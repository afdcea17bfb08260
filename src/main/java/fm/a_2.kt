/*
 * Builds an f_2 for a descriptor and hands the shared container to each result. l always builds a
 * j_2. f picks one of six classes, based on whether k0() holds and how many of f0() and m0()
 * return non-null.
 */
package fm

import lm.t0_2

open class a_2(
    private val container: i_2
) : om.l_2<f_2<*>, Unit>() {
    override fun l(descriptor: lm.y_2, data: Unit): f_2<*> =
        j_2(container, descriptor)

    override fun f(descriptor: t0_2, data: Unit): f_2<*> {
        // Gives 0, 1 or 2. For example, a non-null f0 with a null m0 gives 1.
        val receiverCount =
            (if (descriptor.f0() != null) 1 else 0) +
                    (if (descriptor.m0() != null) 1 else 0)
        // When k0() is true, the count picks k_2, l_2 or m_2; when it is false, the count picks
        // q_2, r_2 or s_2.
        if (descriptor.k0()) {
            return when (receiverCount) {
                0 -> k_2(container, descriptor)
                1 -> l_2(container, descriptor)
                2 -> m_2(container, descriptor)
                else -> throw y_2("Unsupported property: $descriptor")
            }
        } else {
            return when (receiverCount) {
                0 -> q_2(container, descriptor)
                1 -> r_2(container, descriptor)
                2 -> s_2(container, descriptor)
                else -> throw y_2("Unsupported property: $descriptor")
            }
        }
    }
}
