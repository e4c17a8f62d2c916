package pagebase

import app.ui6.BaseActivity

/**
 * Base of the pay pages started from the app's pay entry points; the page lays out and starts
 * its pay flow through the [BaseActivity] steps.
 */
abstract class PayBaseActivity : BaseActivity()
