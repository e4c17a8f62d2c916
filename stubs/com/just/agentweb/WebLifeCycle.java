// Stand-in for AgentWeb (com.just.agentweb): WebLifeCycle, which passes the host's lifecycle on to
// the web view. Written from the callers in this tree.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
