package app.mapper

import q4.m_2
import java.nio.ByteBuffer

/** Convert a [ByteArray] to a [ByteBuffer]. */
class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    /**
     * The buffer shares the array, so changes to either show in both.
     */
    override fun map(data: ByteArray, options: m_2) = ByteBuffer.wrap(data)
}
