package app.navigation

import android.content.DialogInterface

/**
 * A dialog's positive button: runs action.
 */
class ConfirmListener(private val action: Function0<*>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
    }
}
