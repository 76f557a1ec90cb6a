package app.navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's activities: the screens use AppCompat's Toolbar and AlertDialog, and
 * Cicerone's navigator needs a FragmentActivity.
 */
open class BaseActivity : AppCompatActivity()
