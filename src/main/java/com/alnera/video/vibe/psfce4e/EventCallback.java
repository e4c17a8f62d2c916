/*
 * Declares four callbacks for an implementer: a batch update carrying many numeric and text
 * fields, an event record, a scale change and a named count.
 */
package com.alnera.video.vibe.psfce4e;

public interface EventCallback {

    public void onBatchUpdate(float bufferSize, double l, double h, String readPage, double argument, int idx, long cancelled, String cacheSize, long recordCounter);

    public void onEventRecord(String fineGrained, int cachedLen, long processingCursor, float bufferCursor, boolean empty, float processingTimeout);

    public void onScaleChanged(int speed, float l);

    public void onNamedCount(int counter, String counterId);

}
