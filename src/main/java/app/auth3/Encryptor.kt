package app.auth3

/**
 * Encrypts a value for a web page that the app opens with it.
 */
interface Encryptor {
    fun encrypt(value: String): String
}
