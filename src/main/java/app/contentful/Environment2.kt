/*
 * Defines three contentful environments with lowercase names and case-insensitive parsing.
 */
package app.contentful

/**
 * Represents contentful environment as string.
 */
enum class Environment {
    DEV,
    STAGE,
    MASTER;

    val lowerCaseName: String
        get() = name.lowercase()

    companion object EnvironmentParser {
        fun parse(name: String): Environment {
            // Unknown names throw IllegalArgumentException from valueOf.
            return Environment.valueOf(name.uppercase())
        }
    }
}
