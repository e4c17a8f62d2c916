package app.upload3

import com.android.installreferrer.api.InstallReferrerClient

/**
 * Keeps the install referrer client while its asynchronous connection is open.
 */
object InstallReferrerHolder {
    @Volatile
    @JvmField
    var referrerClient: InstallReferrerClient? = null
}
