/*
 * Receives the init, start and issue-detection callbacks that BaseModule issues.
 */
package app.module;

import app.detect.DetectIssue;

import kotlin.coroutines.Continuation;

public interface ModuleListener {
    void onInit(ModuleState module);

    void onStart(BaseModule module);

    void onIssue(DetectIssue issue, Continuation continuation);
}
