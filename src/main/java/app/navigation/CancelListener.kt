package app.navigation

import android.content.DialogInterface

/**
 * A dialog's negative button: closes the dialog.
 */
object CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
