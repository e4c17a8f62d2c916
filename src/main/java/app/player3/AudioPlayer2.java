/*
 * Decodes the audio of a DataSource2 on a handler thread and plays it, optionally repeating it.
 * startPlayback posts runDecoder to the handler in threadHolder. runDecoder builds an extractor, a
 * decoder and an AudioTrack, stores them on the player, then loops: it feeds compressed samples in
 * and writes decoded PCM out. restartRequested and running are the flags the caller thread and the
 * audio thread share. When runDecoder is run from startPlayback, each of its exits goes through
 * releaseResources, which clears running and, if destroyOnStop is set, quits the thread.
 */
package app.player3;

import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import app.media.DataSource2;
import app.text.AppHelper;
import app.format.LogFormatter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import ui.scale.PlayerFlags;

/**
 * Plays the audio track of a [DataSource2] using [MediaExtractor] + [MediaCodec]
 * + [AudioTrack] on the thread kept in [threadHolder].
 *
 * [startPlayback] posts [runDecoder] to that thread; setting [restartRequested]
 * ends a running decode loop. At the end of the stream playback starts over
 * from the beginning until [loopCount] runs out. [releaseResources] frees the
 * codec, extractor and track, and [destroyThread] quits the thread.
 */
public final class AudioPlayer2 {
    /**
     * Only its enabled flag is read here, and it decides whether destroyThread does anything.
     */
    public final ABTestResponse owner;
    /**
     * Holds the Handler and HandlerThread that decoding runs on; it starts empty in the
     * constructor.
     */
    public final FetchResult threadHolder;
    /**
     * Number of passes through the stream, decremented at each end of stream; a value of 1 or less
     * plays the stream once.
     */
    public int loopCount;
    /**
     * True from startPlayback until releaseResources; it is volatile because the caller thread and
     * the audio thread both read and write it.
     */
    public volatile boolean running;
    /**
     * Checked at the top of each decode-loop pass, so setting it ends the loop within one pass.
     */
    public volatile boolean restartRequested;
    /**
     * When set, releaseResources also calls destroyThread; startPlayback clears it.
     */
    public boolean destroyOnStop;
    /**
     * These three are owned by the running decode; releaseResources releases each one and sets it
     * back to null.
     */
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public AudioTrack audioTrack;

    /**
     * Decodes the first audio track of the data source and writes the PCM output
     * to an [AudioTrack], running on the audio background thread.
     *
     * The loop runs until [restartRequested] is set or the end of the stream is
     * reached with no loops left; resources are released before returning.
     *
     * @param dataSource  The data source to decode audio from
     */
    public static final void runDecoder(AudioPlayer2 player, DataSource2 dataSource) throws IOException {
        boolean verbose = PlayerFlags.verbose;
        // Cleared here so that a restart request aimed at an earlier decode does not stop this
        // one.
        player.restartRequested = false;
        MediaExtractor mediaExtractor2 = new MediaExtractor();
        // Stored before use so that releaseResources can free it on any early return.
        player.extractor = mediaExtractor2;
        dataSource.attachExtractor(mediaExtractor2);
        int trackCount = mediaExtractor2.getTrackCount();
        int audioTrackIndex = -1;
        // Picks the first track whose format string, read under the key removeMarkers returns,
        // starts with the prefix removeMarkers returns; a null value is replaced before the prefix
        // test.
        for (int i = 0; i < trackCount; ++i) {
            MediaFormat format = mediaExtractor2.getTrackFormat(i);
            String mime = format.getString(AppHelper.removeMarkers("mim(e"));
            if (mime == null) {
                mime = AppHelper.removeMarkers("");
            }
            if (!mime.startsWith(AppHelper.removeMarkers("aud(io/"))) continue;
            AppHelper.removeMarkers("Ani(mPl)aye*r.M+edi,aUt-il");
            AppHelper.removeMarkers("Ext(rac)tor* se+lec,ted- tr.ack/ ");
            AppHelper.removeMarkers(" (");
            AppHelper.removeMarkers("): ");
            format.toString();
            audioTrackIndex = i;
            break;
        }
        // No matching track: the extractor is freed and nothing plays.
        if (audioTrackIndex < 0) {
            AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
            AppHelper.removeMarkers("can(not) fi*nd +aud,io -tra.ck");
            player.releaseResources();
            return;
        }
        // Only the chosen track is selected, so readSampleData yields samples from that track
        // alone.
        mediaExtractor2.selectTrack(audioTrackIndex);
        MediaFormat mediaFormat = mediaExtractor2.getTrackFormat(audioTrackIndex);
        String mime = mediaFormat.getString(AppHelper.removeMarkers("mim(e"));
        if (mime == null) {
            mime = AppHelper.removeMarkers("");
        }
        AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
        AppHelper.removeMarkers("aud(io )mim*e=");
        // An unsupported type ends the decode here, before any codec is created.
        if (!PlayerFlags.codecSupport.isSupported(mime)) {
            AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
            AppHelper.removeMarkers("mim(e=");
            AppHelper.removeMarkers(" no(t s)upp*ort");
            player.releaseResources();
            return;
        }
        MediaCodec mediaCodec = MediaCodec.createDecoderByType(mime);
        player.decoder = mediaCodec;
        // Configured with no output surface, so decoded data comes back in byte buffers.
        mediaCodec.configure(mediaFormat, null, null, 0);
        mediaCodec.start();
        // Buffer arrays from the older MediaCodec API; the output array may be replaced later, as
        // the -3 check shows.
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        boolean eosReached = false;
        int sampleRate = mediaFormat.getInteger(AppHelper.removeMarkers("sam(ple)-ra*te"));
        int chCount = mediaFormat.getInteger(AppHelper.removeMarkers("cha(nne)l-c*oun+t"));
        int channelMask;
        // Each channel count from 1 to 7 maps to a fixed channel-mask value; any other count
        // throws, and the runnable in startPlayback catches that.
        switch (chCount) {
            case 1:
                channelMask = 2;
                break;
            case 2:
                channelMask = 12;
                break;
            case 3:
                channelMask = 28;
                break;
            case 4:
                channelMask = 204;
                break;
            case 5:
                channelMask = 220;
                break;
            case 6:
                channelMask = 252;
                break;
            case 7:
                channelMask = 1276;
                break;
            default:
                throw new RuntimeException(LogFormatter.format("Uns(upp)ort*ed +cha,nne-l c.oun/t: ", new StringBuilder(), chCount));
        }
        // The buffer size is the platform minimum for this rate, mask and encoding, and the track
        // below is built with the same values.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, 2);
        AudioTrack audioTrack = new AudioTrack(3, sampleRate, channelMask, 2, minBufferSize, 1);
        player.audioTrack = audioTrack;
        // 1 is AudioTrack.STATE_INITIALIZED; any other state means the track cannot play, so
        // everything, the track included, is released.
        if (audioTrack.getState() != 1) {
            player.releaseResources();
            AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
            AppHelper.removeMarkers("ini(t a)udi*o t+rac,k f-ail.ure");
            return;
        }
        audioTrack.play();

        // Each pass feeds at most one input buffer and drains at most one output buffer; input
        // waits up to 1000 microseconds, output does not wait.
        while (true) {
            if (player.restartRequested) {
                break;
            }
            if (!eosReached) {
                int inputIndex = mediaCodec.dequeueInputBuffer(1000L);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    ((Buffer) buffer).clear();
                    int sampleSize = mediaExtractor2.readSampleData(buffer, 0);
                    // A negative size means the extractor has no more samples; an empty buffer
                    // with flag 4 (end of stream) tells the codec, and input stops until a loop
                    // restart.
                    if (sampleSize < 0) {
                        mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                        eosReached = true;
                    } else {
                        mediaCodec.queueInputBuffer(inputIndex, 0, sampleSize, 0L, 0);
                        // Moves to the next sample only after this one was queued.
                        mediaExtractor2.advance();
                    }
                }
            }

            int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
            // -3 is INFO_OUTPUT_BUFFERS_CHANGED: the cached array is stale and is fetched again
            // before any index is used.
            if (outputIndex == -3) {
                outputBuffers = mediaCodec.getOutputBuffers();
            }
            if (outputIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputIndex];
                // Copies bufferInfo.size bytes into a fresh array; a write to a stream-mode track
                // blocks until the data is queued, which paces decoding to playback.
                byte[] pcmBytes = new byte[bufferInfo.size];
                outputBuffer.get(pcmBytes);
                ((Buffer) outputBuffer).clear();
                audioTrack.write(pcmBytes, 0, bufferInfo.size);
                // The buffer goes back to the codec only after its data was copied out; false
                // means nothing is rendered to a surface.
                mediaCodec.releaseOutputBuffer(outputIndex, false);
            }

            // flags holds the flags of the last dequeued output buffer. Example: loopCount 2
            // reaches this point once, drops to 1 and restarts; the next time it drops to 0 and
            // stops.
            if (eosReached && (bufferInfo.flags & 4) != 0) {
                if (--player.loopCount <= 0) {
                    AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
                    AppHelper.removeMarkers("dec(ode) fi*nis+h");
                    player.releaseResources();
                    break;
                }
                AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
                AppHelper.removeMarkers("Rea(che)d E*OS,+ lo,opi-ng .-> /pla0yLo1op");
                // Seeks to the start (mode 2, closest sync) and flushes the codec, which accepts
                // input again after end of stream only once flushed; clearing eosReached resumes
                // input.
                mediaExtractor2.seekTo(0L, 2);
                mediaCodec.flush();
                eosReached = false;
            }
        }
        // Reached after a restart request, and again after the finish path; a repeat call finds
        // every field null, resets running and may call destroyThread again.
        player.releaseResources();
    }

    /** Clears pending work and quits the audio thread when the owner allows it. */
    public final void destroyThread() {
        // Does nothing unless owner.enabled is true.
        if (this.owner.enabled) {
            AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
            AppHelper.removeMarkers("des(tro)yTh*rea+d");
            FetchResult holder = this.threadHolder;
            Handler handler = holder.handler;
            if (handler != null) {
                // Pending posts, including a queued runDecoder, are dropped before the thread
                // quits.
                handler.removeCallbacksAndMessages(null);
            }
            HandlerThread handlerThread = holder.thread;
            if (handlerThread != null) {
                // quitSafely lets messages that are already due finish before the looper stops.
                handlerThread.quitSafely();
            }
            holder.thread = null;
        }
    }

    /** Stops and releases all Android media resources (codec, extractor, track). */
    public final void releaseResources() {
        // Frees the codec, then the extractor, then the track; each field is nulled, so a repeat
        // call does no media work.
        try {
            MediaCodec mediaCodec = this.decoder;
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
            }
            this.decoder = null;
            MediaExtractor mediaExtractor = this.extractor;
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            this.extractor = null;
            AudioTrack audioTrack = this.audioTrack;
            if (audioTrack != null) {
                // pause and flush drop queued audio so that stop ends output at once; a track that
                // is not initialized only gets release.
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.stop();
                }
                audioTrack.release();
            }
            this.audioTrack = null;
        } catch (Throwable e) {
            AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
            AppHelper.removeMarkers("rel(eas)e e*xce+pti,on=");
            e.toString();
        }
        this.running = false;
        if (this.destroyOnStop) {
            this.destroyThread();
        }
    }

    /**
     * The holder starts empty; startPlayback runs it through ActionMessage.Guard.check before
     * posting anything.
     */
    public AudioPlayer2(ABTestResponse owner) {
        this.owner = owner;
        this.threadHolder = new FetchResult();
    }

    /**
     * Starts audio playback of the data source on the background thread.
     *
     * If playback is already running, [restartRequested] is set so the current
     * decode loop ends.
     */
    public final void startPlayback(final DataSource2 dataSource) {
        // Resets both flags before the guard; the restart flag for a running loop is set again
        // below.
        this.restartRequested = false;
        this.destroyOnStop = false;

        String tag = AppHelper.removeMarkers("ani(m_a)udi*o_t+hre,ad");
        // Returns without starting anything when the guard check on the thread holder fails.
        if (!ActionMessage.Guard.check(this.threadHolder, tag)) {
            return;
        }

        // A loop already running is told to end; the handler runs posts one at a time, so the new
        // decode starts after that loop returns and clears the flag itself.
        if (this.running) {
            this.restartRequested = true;
        }

        this.running = true;
        Handler handler = this.threadHolder.handler;
        // Nothing is posted when the holder has no handler.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AudioPlayer2 player = AudioPlayer2.this;
                    try {
                        AudioPlayer2.runDecoder(player, dataSource);
                    } catch (Throwable e) {
                        AppHelper.removeMarkers("Ani(mPl)aye*r.A+udi,oPl-aye.r");
                        AppHelper.removeMarkers("Aud(io )exc*ept+ion,=");
                        e.toString();
                        player.releaseResources();
                    }
                }
            });
        }
    }
}
