/*
 * Shared helpers for pipeline channels. One runs a task on an executor and tolerates rejection;
 * the other picks the cached exception that describes a transport that is not connected.
 */
package com.netease.nimlib.net.util;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.pipeline.Channel2;

import java.nio.channels.ClosedChannelException;
import java.nio.channels.NotYetConnectedException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class ChannelUtils {

	/**
	 * Created once at class load and returned to every caller, so no new exception is built for
	 * each failure.
	 */
	static final ClosedChannelException closedException;

	static final NotYetConnectedException notConnectedException;

	static {
		closedException = new ClosedChannelException();
		notConnectedException = new NotYetConnectedException();
	}

	public static void executeSafely(Executor executor, Runnable command) {
		try {
			executor.execute(command);
		} catch (RejectedExecutionException e) {
			Logger.logVerbose(AppHelper.decode("soc(ket"),
					AppHelper.decode("exe(cut)e t*ask+ in, te-rmi.nat/ed 0eve1nt 2loo3g"));
		}
	}

	public static Exception resolveException(Channel2 context) {
		// If the transport is down but the context still reports connected, the result is
		// NotYetConnectedException; if both are down, ClosedChannelException; if the transport is
		// connected, null.
		if (!context.getTransport().isConnected()) {
			if (context.isConnected())
				return notConnectedException;
			return closedException;
		}
		return null;
	}

}
