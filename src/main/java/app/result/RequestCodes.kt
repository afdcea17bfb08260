/*
 * Supplies a fixed default request code.
 */
package app.result

class RequestCodes {

    fun defaultRequestCode() = 1808
}
