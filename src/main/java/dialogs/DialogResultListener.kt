/*
 * Receives the request code and the pressed-button constant from AlertDialogFragment.
 */
package dialogs

interface DialogResultListener {
    fun onDialogResult(requestCode: Int, resultCode: Int)
}
