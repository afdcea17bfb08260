/*
 * Shows a non-cancelable alert dialog for a presenting fragment and reports which button was
 * pressed back to that fragment. The companion puts the title, the text and up to three optional
 * button labels into the fragment arguments. It makes the presenter the target under a request
 * code and adds the dialog under a tag built from that code, so the same code later finds, checks
 * or dismisses it. onCreateDialog rebuilds the dialog from the arguments, and each button click
 * calls dispatchResult with a DialogInterface button constant.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.draravel.secondscreen.R

class AlertDialogFragment : DialogFragment() {
    companion object {
        /**
         * Argument keys for the dialog. A button key is written only when its label is given, and
         * the key's presence decides whether that button appears.
         */
        private const val T_TITLE = "title"
        private const val T_TEXT = "text"
        private const val T_POSITIVE_BUTTON = "positive_button"
        private const val T_NEGATIVE_BUTTON = "negative_button"
        private const val T_NEUTRAL_BUTTON = "neutral_button"

        /**
         * Builds one tag per request code; for example, code 7 gives "dialog_7". show, dismiss and
         * findDialog all rely on this, so two dialogs with the same code share a tag.
         */
        private fun makeTag(requestCode: Int): String {
            return "dialog_$requestCode"
        }

        fun newInstance(
            presentingFragment: Fragment,
            requestCode: Int,
            title: String,
            text: String,
            positiveButtonText: String?,
            negativeButtonText: String?,
            neutralButtonText: String?
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(T_TITLE, title)
                    putString(T_TEXT, text)
                    positiveButtonText?.also { putString(T_POSITIVE_BUTTON, positiveButtonText) }
                    negativeButtonText?.also { putString(T_NEGATIVE_BUTTON, negativeButtonText) }
                    neutralButtonText?.also { putString(T_NEUTRAL_BUTTON, neutralButtonText) }
                }
                // The target and the request code come back in dispatchResult as targetFragment
                // and targetRequestCode.
                setTargetFragment(presentingFragment, requestCode)
            }
        }

        fun show(
            presentingFragment: Fragment,
            requestCode: Int,
            title: String,
            text: String,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ) {
            newInstance(
                presentingFragment,
                requestCode,
                title,
                text,
                positiveButtonText,
                negativeButtonText,
                neutralButtonText
            ).apply {
                // If the presenter has no fragment manager, the dialog is not shown and no result
                // is ever reported.
                show(presentingFragment.fragmentManager ?: return, makeTag(requestCode))
            }
        }

        /**
         * The neutral button defaults to the retry label. The title and text are string resources,
         * resolved through the presenter.
         */
        fun showError(
            presentingFragment: Fragment,
            requestCode: Int,
            @StringRes title: Int,
            @StringRes text: Int,
            error: Throwable,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = presentingFragment.getString(R.string.common_retry_button)
        ) {
            // Removes any dialog already shown under this request code before the error dialog is
            // added, so the two do not stack under one tag.
            dismiss(presentingFragment, requestCode)
            show(
                presentingFragment,
                requestCode,
                presentingFragment.getString(title),
                "${presentingFragment.getString(text)}",
                positiveButtonText,
                negativeButtonText,
                neutralButtonText
            )
        }

        fun dismiss(presentingFragment: Fragment, requestCode: Int) {
            findDialog(presentingFragment, requestCode)?.dismiss()
        }

        fun isShowing(presentingFragment: Fragment, requestCode: Int): Boolean {
            // True when the manager holds a DialogFragment under this code's tag; false when it
            // does not, or when the presenter has no manager.
            return findDialog(presentingFragment, requestCode) != null
        }

        fun findDialog(presentingFragment: Fragment, requestCode: Int): DialogFragment? {
            return presentingFragment.fragmentManager?.findFragmentByTag(makeTag(requestCode)) as? DialogFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments ?: throw IllegalStateException("No arguments")

        val title = bundle.getString(T_TITLE)
        val text = bundle.getString(T_TEXT)

        val builder = AlertDialog.Builder(activity ?: throw IllegalStateException("No activity"))
            .setTitle(title)
            .setMessage(text)

        // Back presses and outside touches cannot close the dialog, so it ends through a button or
        // through dismiss.
        isCancelable = false

        // Buttons are added only for the keys that newInstance wrote.
        if (bundle.containsKey(T_POSITIVE_BUTTON)) {
            builder.setPositiveButton(bundle.getString(T_POSITIVE_BUTTON)) { dialog, which ->
                onPositiveClick(this, dialog, which)
            }
        }

        if (bundle.containsKey(T_NEGATIVE_BUTTON)) {
            builder.setNegativeButton(bundle.getString(T_NEGATIVE_BUTTON)) { dialog, which ->
                onNegativeClick(this, dialog, which)
            }
        }

        if (bundle.containsKey(T_NEUTRAL_BUTTON)) {
            builder.setNeutralButton(bundle.getString(T_NEUTRAL_BUTTON)) { dialog, which ->
                onNeutralClick(this, dialog, which)
            }
        }

        return builder.create()
    }

    private fun onPositiveClick(dialogFragment: AlertDialogFragment, dialog: DialogInterface?, which: Int) {
        dialogFragment.dispatchResult(DialogInterface.BUTTON_POSITIVE)
    }

    private fun onNegativeClick(dialogFragment: AlertDialogFragment, dialog: DialogInterface?, which: Int) {
        dialogFragment.dispatchResult(DialogInterface.BUTTON_NEGATIVE)
    }

    private fun onNeutralClick(dialogFragment: AlertDialogFragment, dialog: DialogInterface?, which: Int) {
        dialogFragment.dispatchResult(DialogInterface.BUTTON_NEUTRAL)
    }

    /**
     * Delivers the result only when the target is present and implements DialogResultListener;
     * otherwise the click is dropped.
     */
    private fun dispatchResult(resultCode: Int) {
        (targetFragment as? DialogResultListener)?.onDialogResult(targetRequestCode, resultCode)
    }
}
