package app.auth3

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with PKCS5 padding under the key shared with the website; a fresh IV goes in front of
 * the cipher text, and the whole is URL-safe Base64 so it can travel as a query parameter.
 */
class AesEncryptor(private val key: ByteArray = SHARED_KEY.toByteArray()) : Encryptor {

    override fun encrypt(value: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    companion object {
        private const val SHARED_KEY = "draravel-mobile-token-key-32byte"
    }
}
