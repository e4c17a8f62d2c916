/*
 * Checks with the server whether a login identity already has an account and logs the outcome. If
 * an account exists, it shows a dialog with that account's profile card, offering deactivation or
 * permanent deletion. checkUsedAccount launches on the activity's lifecycle scope, makes the call
 * on the IO dispatcher and builds the dialogs back on the main thread. The isDeleting flag is set
 * when a check starts and guards against overlapping checks. Choosing report in the first dialog
 * opens a second dialog, whose deactivate action runs the permanent-delete coroutine.
 */
package app.login4

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import app.api3.UserApi
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.AppLogger
import app.audio2.DialogFactory
import ttl.DeactivateAccountDialogSetup
import ttl.DeleteAccountDialogSetup
import ttl.DialogCancelAction
import ttl.TrackedCancelListener as PermanentDeleteCancelListener
import ttl.UserCardData
import app.analytics3.EventTracker.logDeleteAccountCoolingOff
import app.analytics3.EventTracker.logDeleteAccountPermanently
import app.logging.ServiceFactory
import app.text.removeMarkers
import androidx.activity.ComponentActivity as HostActivity
import com.alnera.lib.nettier.okhttp.NetException
import com.alnera.video.vibe.lib_commons.model.CheckUsedAccountResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.fileutil.LinearLayoutWrapper as buildDialogLayout

class AccountDeleter( private val context: HostActivity ) {
    @JvmField
    var isDeleting = false

    /**
     * Built on first access. Within this class it is first read inside the IO block of
     * checkUsedAccount, so that creation happens off the main thread.
     */
    val service by lazy {
        ServiceFactory.getService(
            UserApi::class.java,
            true,
            true
        )
    }

    companion object {
        /**
         * Adds authType, the verify code and the fast-login flag as "true" or "false" to the
         * event. It also adds the identifier, except for google. A null identifier or code is sent
         * as removeMarkers("").
         */
        private fun addAuthLogFields(
            event: EventRecord,
            authType: String,
            identifier: String?,
            verifyCode: String?,
            isFastLogin: Boolean,
        ) {
            event.putParam( removeMarkers( "aut(h_t)ype" ), authType )
            // For google the identifier travels in a separate request argument, so it is left out
            // of the log fields as well.
            if (authType != "google") {
                event.putParam( removeMarkers( "ide(nti)fie*r" ), identifier ?: removeMarkers( "" ) )
            }
            event.putParam( removeMarkers( "ver(ify)_co*de" ), verifyCode ?: removeMarkers( "" ) )
            event.putParam( removeMarkers( "is_(fas)t_l*ogi+n" ), isFastLogin.toString() )
        }
    }

    /**
     * Deletes the checked account for good and closes both dialogs, as AccountCheckCoroutine does
     * in the scope this runs in.
     */
    private suspend fun CoroutineScope.accountCheckCoroutine(
        deleteAccountHelpDialog: Dialog,
        dialog: Dialog,
        userInfo: CheckUsedAccountResponse,
        onDeleteConfirm: () -> Unit,
    ) {
        // The cast lets the AccountCheckCoroutine object be called as a suspend block on this
        // scope. The call suspends the calling coroutine until that block returns.
        @Suppress("UNCHECKED_CAST")
        (AccountCheckCoroutine(this@AccountDeleter, deleteAccountHelpDialog, dialog, userInfo, onDeleteConfirm, null)
            as suspend CoroutineScope.() -> Any?).invoke(this)
    }

    /**
     * Returns at once; the work runs in a coroutine tied to the activity lifecycle. onFailure
     * covers a thrown error, a non-success response or missing data. onDialogDismiss follows
     * deactivation, onCancel follows cancelling the first dialog, and onDeleteConfirm is handed on
     * to the permanent-delete step.
     */
    fun checkUsedAccount(
        authType: String,
        identifier: String?,
        verifyCode: String?,
        isFastLogin: Boolean,
        onDialogDismiss: () -> Unit,
        onFailure: () -> Unit,
        onDeleteConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // A call made while an earlier check or its dialog is still active is ignored, and none of
        // its callbacks fire.
        if (isDeleting) return
        val scope = context.lifecycleScope
        // With Main.immediate, a call from the main thread sets isDeleting before launch returns,
        // so an immediate second call already sees the flag.
        scope.launch( Dispatchers.Main.immediate ) {
            isDeleting = true
            val response = try {
                withContext( Dispatchers.IO ) {
                    // The identifier goes in the second slot for every type except google, and in
                    // the fifth slot for google; the other slot gets removeMarkers(""). For
                    // example, authType "google" with identifier "abc" puts "abc" only in the
                    // fifth slot. Fast login is sent as 1 or 0.
                    service.checkUsedAccount(
                        authType,
                        if (authType != "google" && identifier != null) identifier else ( removeMarkers( "" ) ),
                        verifyCode ?: removeMarkers( "" ),
                        if (isFastLogin) 1 else 0,
                        if (authType == "google" && identifier != null) identifier else ( removeMarkers( "" ) )
                    )
                }
            } catch (e: Throwable) {
                // Each failure branch clears the flag before calling onFailure, so the caller can
                // start another check.
                isDeleting = false
                val event = EventRecord( removeMarkers( "che(ck_)acc*oun+t_a,pi_-err.or" ) )
                // The logged text joins the exception's toString with its message, or
                // removeMarkers("") when the message is null.
                event.putParam( removeMarkers( "err(_ms)g" ), removeMarkers( "err(: " ) + e + removeMarkers( " ms(g: " ) + (e.message ?: removeMarkers( "" )) )
                addAuthLogFields( event, authType, identifier, verifyCode, isFastLogin )
                Analytics.logEvent( event, false, 3 )
                onFailure()
                return@launch
            }

            if (!response.isSuccess) {
                isDeleting = false
                // NetException is built only to format the status and message into the event; it
                // is never thrown.
                val e = NetException( response.status.toString(), response.msg )
                val event = EventRecord( removeMarkers( "che(ck_)acc*oun+t_a,pi_-err.or" ) )
                event.putParam( removeMarkers( "err(_ms)g" ), removeMarkers( "cod(e " ) + e.code + removeMarkers( " ms(g " ) + (e.message ?: removeMarkers( "" )) )
                addAuthLogFields( event, authType, identifier, verifyCode, isFastLogin )
                Analytics.logEvent( event, false, 3 )
                onFailure()
                return@launch
            }

            val accountInfo = response.data
            // A successful response without data counts as a failure and gets its own event, with
            // no error field.
            if (accountInfo == null) {
                isDeleting = false
                val event = EventRecord( removeMarkers( "che(ck_)acc*oun+t_n,o_u-sed._ac/cou0nt" ) )
                addAuthLogFields( event, authType, identifier, verifyCode, isFastLogin )
                Analytics.logEvent( event, false, 3 )
                onFailure()
                return@launch
            }

            val event = EventRecord( removeMarkers( "che(ck_)acc*oun+t_h,ad_-use.d_a/cco0unt" ) )
            event.putParam( removeMarkers( "acc(oun)t_i*nfo" ), accountInfo.toString() )
            addAuthLogFields( event, authType, identifier, verifyCode, isFastLogin )
            Analytics.logEvent( event, false, 3 )

            // A null nickname or avatar becomes removeMarkers(""). Outfits collects the icons of
            // the package items, skipping items whose resItem or icon is null; a null item list
            // gives an empty list.
            val userCardData = UserCardData(
                name = accountInfo.nickname ?: removeMarkers( "" ),
                avatarUrl = accountInfo.avatarUrl ?: removeMarkers( "" ),
                level = accountInfo.getLevel(),
                isAnchor = accountInfo.isAnchor(),
                diamondCount = accountInfo.coins,
                beanCount = accountInfo.beans,
                outfits = buildList {
                    accountInfo.packageItems?.forEach { item ->
                        item.resItem?.icon?.let { add( it ) }
                    }
                }
            )

            // The ObjectRef lets the setup block hold a handle to the dialog before it exists. Its
            // element stays null until createCustomDialog returns.
            val deleteAccountHelpDialog = Ref.ObjectRef<Dialog>()
            deleteAccountHelpDialog.element = DialogFactory.createCustomDialog(
                context,
                buildDialogLayout(
                    context = context,
                    block = DeactivateAccountDialogSetup(
                        context = context,
                        dialogRef = deleteAccountHelpDialog,
                        onDeactivate = {
                            isDeleting = false
                            it.dismiss()
                            onDialogDismiss()
                        },
                        onReport = { helpDialog ->
                            val deleteAccountReportDialog = Ref.ObjectRef<Dialog>()
                            deleteAccountReportDialog.element = DialogFactory.createCustomDialog(
                                context,
                                buildDialogLayout(
                                    context = context,
                                    block = DeleteAccountDialogSetup(
                                        context = context,
                                        dialogRef = deleteAccountReportDialog,
                                        onReport = DismissDialog,
                                        onDeactivate = { dialog ->
                                            context.lifecycleScope.launch( Dispatchers.Main.immediate ) {
                                                // Permanent deletion runs in a new lifecycle-scope
                                                // coroutine and receives the first dialog, the
                                                // report dialog and the checked account data.
                                                accountCheckCoroutine(
                                                    deleteAccountHelpDialog = helpDialog,
                                                    dialog = dialog,
                                                    userInfo = accountInfo,
                                                    onDeleteConfirm = onDeleteConfirm
                                                )
                                            }
                                        }
                                    )
                                )
                            )
                            deleteAccountReportDialog.element.apply {
                                // NoOp is the action given to the cancel listener, so cancelling
                                // the report dialog triggers none of checkUsedAccount's callbacks.
                                setOnCancelListener(
                                    PermanentDeleteCancelListener( NoOp )
                                )
                            }.show()
                            AppLogger.d( removeMarkers( "Del(ete)Acc*oun+tRe,por-ter" ), removeMarkers( "rep(ort)Per*man+ent,lyD-ele.teD/ial0ogS1how" ) )
                            logDeleteAccountPermanently( removeMarkers( "sho(w" ) )
                        },
                        userData = userCardData
                    )
                )
            )
            deleteAccountHelpDialog.element.apply {
                // Cancelling the first dialog clears the flag before calling onCancel, so a later
                // check is accepted.
                setOnCancelListener(
                    DialogCancelAction( 0 ) {
                        isDeleting = false
                        onCancel()
                    }
                )
            }.show()
            // Logged only after the first dialog has been shown.
            AppLogger.d( removeMarkers( "Del(ete)Acc*oun+tRe,por-ter" ), removeMarkers( "rep(ort)Acc*oun+tDe,act-iva.ted/Dia0log1Sho2w" ) )
            logDeleteAccountCoolingOff( removeMarkers( "sho(w" ) )
        }
    }
}
