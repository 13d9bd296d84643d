/*
 * Builds and shows a custom-layout dialog from string resource ids, with an optional subtitle and
 * optional buttons. createAndShowDialog checks that the context is a live Activity, then creates
 * and shows the dialog on the main dispatcher. createDialog inflates the binding, fills the texts
 * from the context and wires each button to a private handler that runs the caller's action and
 * then dismisses. When cancelFinishesActivity is set, cancelling also finishes the hosting
 * Activity through the companion helper.
 */
package com.prirador.live.util.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import databinding.DialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Title, subtitle and button labels are resource ids resolved with getString; a null subtitle
 * gives empty text and a null negative id hides that button.
 */
class DialogHelper(
    private val context: Context,
    private val title: Int,
    private val subtitle: Int?,
    private val buttonPositive: Int?,
    private val buttonNegative: Int?,
    private val buttonPositiveAction: () -> Unit = {},
    private val buttonNegativeAction: () -> Unit = {},
    private val isCancelableOnTouchOutside: Boolean = false,
    private val cancelFinishesActivity: Boolean = false
) {

    fun createAndShowDialog() {
        // After this check the context is smart-cast to Activity, so the dialog only gets a window
        // that is still alive; otherwise the call only logs and returns.
        if (context !is Activity || context.isFinishing || context.isDestroyed) {
            Timber.e(
                "Can't show dialog. Context is not a child of activity or " +
                    "already destroyed."
            )
            return
        }

        // Returns at once; the dialog is created and shown later on the main thread, so this may
        // be called from any thread.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                createDialog().show()
            }
        }
    }

    // Public and returns an unshown dialog, so a direct caller must call show() itself.
    fun createDialog(): Dialog {
        val binding = DialogBinding.inflate(LayoutInflater.from(context))
        return Dialog(context).run {
            // set content
            setContentView(binding.root)
            // Blanks the window title because the visible title is the layout's own text field.
            setTitle("")
            setCanceledOnTouchOutside(isCancelableOnTouchOutside)

            // Runs only on cancel (back press, or an outside touch when allowed), not on the
            // buttons, because dismiss() does not fire the cancel listener.
            if (cancelFinishesActivity) {
                setOnCancelListener { finishOnCancel(binding, it) }
            }

            // set title and subtitle
            binding.dialogTitle.text = context.getString(title)
            binding.dialogSubtitle.text = subtitle?.let { context.getString(it) }.orEmpty()

            // set buttons
            buttonNegative?.let {
                binding.dialogButtonNegative.text = context.getString(it)
                binding.dialogButtonNegative.setOnClickListener {
                    onNegativeClick(this)
                }
            } ?: run {
                binding.dialogButtonNegative.visibility = View.GONE
            }
            // With a null id the positive button keeps its layout defaults and gets no listener
            // here.
            buttonPositive?.let {
                binding.dialogButtonPositive.text = context.getString(it)
                binding.dialogButtonPositive.setOnClickListener {
                    onPositiveClick(this)
                }
            }

            // return dialog
            return this
        }
    }

    // The caller's action runs first, then the dialog is dismissed.
    private fun onPositiveClick(dialog: Dialog) {
        buttonPositiveAction()
        dialog.dismiss()
    }

    private fun onNegativeClick(dialog: Dialog) {
        buttonNegativeAction()
        dialog.dismiss()
    }

    companion object {
        /**
         * Finishes the Activity that the binding was inflated from, which is the helper's
         * constructor context.
         */
        @JvmStatic fun finishOnCancel(binding: DialogBinding, dialog: DialogInterface) {
            (binding.root.context as Activity).finish()
        }
    }
}
