package app.camera.config;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Everything a capture session is created from (the session creators in app.camera.session read
 * it): session type, outputs, optional reprocessing input, and the executor and callback the
 * session's state events go to.
 */
public final class SessionConfigHolder {
    public final SessionDetails details;

    public SessionConfigHolder(int sessionType, List<OutputConfigEntry> outputs, Executor executor,
                               CameraCaptureSession.StateCallback callback) {
        this.details = new SessionDetails(sessionType, outputs, executor, callback);
    }

    /** The camera2 OutputConfiguration of each entry, in order. */
    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigEntry> outputs) {
        ArrayList<OutputConfiguration> list = new ArrayList<>(outputs.size());
        for (OutputConfigEntry entry : outputs) {
            list.add(entry.unwrap());
        }
        return list;
    }

    /** The settings themselves; the input stays null unless one is set. */
    public static final class SessionDetails {
        private final int sessionType;
        private final List<OutputConfigEntry> outputs;
        private final Executor executor;
        private final CameraCaptureSession.StateCallback callback;
        public InputConfigHolder inputConfig;
        private SessionConfiguration sessionConfiguration;

        SessionDetails(int sessionType, List<OutputConfigEntry> outputs, Executor executor,
                       CameraCaptureSession.StateCallback callback) {
            this.sessionType = sessionType;
            this.outputs = outputs;
            this.executor = executor;
            this.callback = callback;
        }

        public int getSessionType() {
            return sessionType;
        }

        public List<OutputConfigEntry> getOutputs() {
            return outputs;
        }

        public Executor getExecutor() {
            return executor;
        }

        public CameraCaptureSession.StateCallback getCallback() {
            return callback;
        }

        public InputConfigHolder getInputConfig() {
            return inputConfig;
        }

        /** The camera2 SessionConfiguration of these settings, made on first use. */
        public Object getSessionConfiguration() {
            if (sessionConfiguration == null) {
                sessionConfiguration = new SessionConfiguration(sessionType, toOutputConfigurations(outputs), executor, callback);
                if (inputConfig != null) {
                    sessionConfiguration.setInputConfiguration(inputConfig.impl.unwrap());
                }
            }
            return sessionConfiguration;
        }
    }
}
