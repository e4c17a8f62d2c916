package app.rpc;

public interface MessageListener {
    void onMessage(ABTestRequest request);
}
