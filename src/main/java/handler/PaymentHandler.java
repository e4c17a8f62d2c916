package handler;

import android.app.Activity;
import android.content.ContextWrapper;

import app.payment.report.Task2;
import app.transaction.task.TranTaskHandler;
import app.transaction2.TranCallback;

import com.renvero.yapsdk.yap.model.TranOption;

/**
 * One pay channel of a {@link HandlerRegistry}, stored there under its tran type. It tells which
 * options it takes and builds the task that runs a payment for an order of its type.
 */
public interface PaymentHandler {
    /** Packages on the device that can carry out this channel's payments (none may be null). */
    String[] findPayPackages(ContextWrapper contextWrapper);

    /** The channel's default address or code, null when it has none. */
    String getDefaultUrl();

    /** The tran type the channel is registered under. */
    String getTranType();

    /** Whether a payment of this channel may go on while the app is in the background. */
    boolean isBackgroundAllowed();

    /** Whether the channel can be used now. */
    boolean isEnabled();

    /** Whether the channel serves this option at all. */
    boolean isIpuOption(TranOption option);

    /** Whether the channel serves this option for this code (account, wallet or bank code). */
    boolean acceptsOption(TranOption option, String code);

    /** Called once when PaySdk starts, after the owning registry is initialized. */
    void onInit();

    /** Runs the channel's preparation and then the given task. */
    void prepare(Task2 task);

    /** A new task handler that carries out one payment in the given activity. */
    TranTaskHandler createPayTask(Activity activity, TranCallback callback);
}
