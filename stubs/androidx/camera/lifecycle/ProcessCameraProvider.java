// Stand-in for CameraX lifecycle (androidx.camera.lifecycle.ProcessCameraProvider): the process-wide
// camera provider. No camera device opens here: binding records which use cases are bound to which
// lifecycle owner and with which selector, and unbindAll releases them all.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<UseCase, CameraSelector> bound = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    /** The provider, ready at once (there is no camera service to connect to). */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Binds the use cases to owner's lifecycle on the camera selector picks. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                useCase.setBoundOwner(owner);
                bound.put(useCase, selector);
            }
        }
    }

    /** Unbinds every bound use case from its lifecycle. */
    public void unbindAll() {
        List<UseCase> useCases;
        synchronized (bound) {
            useCases = new ArrayList<>(bound.keySet());
            bound.clear();
        }
        for (UseCase useCase : useCases) {
            useCase.setBoundOwner(null);
        }
    }
}
