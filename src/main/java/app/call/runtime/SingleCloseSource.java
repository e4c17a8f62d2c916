package app.call.runtime;

public final class SingleCloseSource extends FrameSource {
    public boolean closed;

    public SingleCloseSource(SourceConfig config) {
        super(config);
        this.closed = false;
    }

    @Override
    public final synchronized void close() {
        // Repeated close calls do nothing, so super.close runs at most once.
        if (!this.closed) {
            this.closed = true;
            super.close();
        }
    }
}
