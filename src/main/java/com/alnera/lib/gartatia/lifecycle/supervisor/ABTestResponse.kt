package com.alnera.lib.gartatia.lifecycle.supervisor

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.text.AppHelper

/**
 * The supervisor's inter-process interface (AIDL form): a process asks it for its process name and
 * tells it the scene it shows, and reports whether its background kill went ahead or was skipped
 * ([onKill]/[onSkip], as CleanupRunnable's kill check calls them through Supervisor.listener).
 * [Stub] is the binder side, [Stub.Proxy] wraps a binder of another process.
 */
interface ABTestResponse : IInterface {

    fun currentProcessName(): String?

    fun notifyScene(scene: String)

    /** Tells the supervisor that the process of [token] is killing itself (CleanupRunnable kind 3). */
    fun onKill(token: ProcessToken)

    /** Tells the supervisor that the kill of [token]'s process was skipped: it is in front again. */
    fun onSkip(token: ProcessToken)

    /**
     * Registers this process with the supervisor on connect (DispatchTask2 kind 2): its tokens as
     * they stand (ProcessHandler.collectTokens) and [callback], the binder the supervisor asks
     * whether the process is in the foreground (ForegroundQuery.Callback).
     */
    fun register(tokens: Array<ProcessToken>, callback: IBinder)

    /** Tells the supervisor that one owner of this process changed state (ProcessStateObserver). */
    fun onStateChanged(token: ProcessToken)

    abstract class Stub : Binder(), ABTestResponse {

        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
                TRANSACTION_CODE -> {
                    data.enforceInterface(DESCRIPTOR)
                    val name = currentProcessName()
                    reply?.writeNoException()
                    reply?.writeString(name)
                    return true
                }
                TRANSACTION_NOTIFY_SCENE -> {
                    data.enforceInterface(DESCRIPTOR)
                    notifyScene(data.readString() ?: "")
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_KILL -> {
                    data.enforceInterface(DESCRIPTOR)
                    onKill(ProcessToken.CREATOR.createFromParcel(data))
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_SKIP -> {
                    data.enforceInterface(DESCRIPTOR)
                    onSkip(ProcessToken.CREATOR.createFromParcel(data))
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_REGISTER -> {
                    data.enforceInterface(DESCRIPTOR)
                    val tokens = data.createTypedArray(ProcessToken.CREATOR)?.filterNotNull()?.toTypedArray() ?: emptyArray()
                    val callback = data.readStrongBinder()
                    if (callback != null) {
                        register(tokens, callback)
                    }
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_STATE -> {
                    data.enforceInterface(DESCRIPTOR)
                    onStateChanged(ProcessToken.CREATOR.createFromParcel(data))
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls the supervisor's binder across processes. */
        class Proxy : ABTestResponse {
            @JvmField
            var remote: IBinder? = null

            override fun asBinder(): IBinder = remote!!

            override fun currentProcessName(): String? {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote!!.transact(TRANSACTION_CODE, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun notifyScene(scene: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(scene)
                    remote!!.transact(TRANSACTION_NOTIFY_SCENE, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onKill(token: ProcessToken) {
                sendToken(TRANSACTION_KILL, token)
            }

            override fun onSkip(token: ProcessToken) {
                sendToken(TRANSACTION_SKIP, token)
            }

            override fun register(tokens: Array<ProcessToken>, callback: IBinder) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeTypedArray(tokens, 0)
                    data.writeStrongBinder(callback)
                    remote!!.transact(TRANSACTION_REGISTER, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onStateChanged(token: ProcessToken) {
                sendToken(TRANSACTION_STATE, token)
            }

            private fun sendToken(code: Int, token: ProcessToken) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    token.writeToParcel(data, 0)
                    remote!!.transact(code, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            /** The interface descriptor DispatchTask2 queries the binder with. */
            @JvmField
            val DESCRIPTOR: String = AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,gol-den.eye/.li0fec1ycl2e.s3upe4rvi5sor6.IS7upe8rvi9sor:Pro;xy")

            const val TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION

            const val TRANSACTION_NOTIFY_SCENE = IBinder.FIRST_CALL_TRANSACTION + 1

            const val TRANSACTION_KILL = IBinder.FIRST_CALL_TRANSACTION + 2

            const val TRANSACTION_SKIP = IBinder.FIRST_CALL_TRANSACTION + 3

            const val TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION + 4

            const val TRANSACTION_STATE = IBinder.FIRST_CALL_TRANSACTION + 5
        }
    }
}
