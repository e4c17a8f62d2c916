package app.module;

import app.detect.DetectIssue;

import gSL.is_2;

/**
 * Callbacks a BaseModule makes on init, on start and for each detected issue.
 */
public interface ModuleListener {
    void onInit(ModuleState module);

    void onStart(BaseModule module);

    void onIssue(DetectIssue issue, is_2 continuation);
}
