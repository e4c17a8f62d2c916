/*
 * Captures microphone audio as 16-bit mono PCM through the platform AudioRecord and passes each 30
 * ms frame through the native AudioProcessModule. It writes whatever bytes the module returns to a
 * file, and tracks recorded length and a read-and-reset peak level. The constructor validates
 * arguments and loads the native library. start() checks permission, runs prepare() to pick a
 * sample rate and initialise both recorder and module, then starts a worker thread that reads,
 * writes and stops on request, on error or at the byte limit. stop() or the worker's own
 * main-thread post releases everything and returns the state to UNINITIALIZED, so start() can be
 * called again.
 */
package com.netease.share.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.util.SystemUtil;
import com.netease.share.media.internal.audio.AudioProcessModule;

import app.text.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AudioRecorder2 {

    /**
     * Tried in this descending order by prepare() in channel mode 1, so the highest rate the
     * device accepts that does not exceed maxSampleRate wins.
     */
    private int[] sampleRates = {44100, 22050, 16000, 8000};

    /**
     * Holds one of the State constants; start() and stop() read and swap it, and the main-thread
     * reset posted by the worker also writes it.
     */
    private AtomicInteger state = new AtomicInteger(State.UNINITIALIZED);
    /**
     * Stays null until the first successful prepare(), which getRecordedDuration() treats as zero
     * recorded time; each prepare() replaces it with a fresh counter.
     */
    private AtomicLong bytesRecorded;
    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    /**
     * Byte count at which the worker ends the recording; see prepare() for how it is derived from
     * duration.
     */
    private long maxBytes;
    private Thread recordThread = null;
    private String filePath;
    private int audioSource;
    private int channelConfig;
    private int audioFormat;
    private byte bitsPerSample;
    private byte channels;
    private int sampleRate;
    /**
     * Samples per processing frame, set from the chosen rate in initSystemAudioRecord().
     */
    private int frameSize;
    private int duration;
    private int maxSampleRate;
    private int channelMode;
    private Context context;
    private int sessionId;

    private byte[] audioBuffer;
    private AudioRecord audioRecord;
    private int peakAmplitude;
    private byte[] processBuffer;

    /**
     * Bound to the main looper, so the reset and listener callbacks posted by the worker thread
     * run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordListener listener = null;

    /**
     * file recorder with path and duration, using channel mode 1.
     *
     * @param filePath {@link String} file path. if empty, Throw a IllegalArgumentException.
     * @param duration {@link int} max record duration in milliseconds, or Integer.MAX_VALUE for no limit.
     * @throws IllegalArgumentException
     * @throws UnsatisfiedLinkError
     */
    public AudioRecorder2(Context context, String filePath, int duration) throws IllegalArgumentException,
            UnsatisfiedLinkError {
        // Delegates with channel mode 1, which in prepare() means sample-rate probing rather than
        // a fixed 8000 Hz.
        this(context, filePath, 1, duration);
    }

    /**
     * The constructor resets this to 44100, so it only takes effect when called after construction
     * and before start(); prepare() skips every entry of sampleRates above it.
     */
    public void setMaxSampleRate(int maxSampleRate) {
        this.maxSampleRate = maxSampleRate;
    }

    /**
     * file recorder with path, channel mode and duration.
     *
     * @param filePath    {@link String} file path. if empty, Throw a IllegalArgumentException.
     * @param channelMode {@link int} channel mode, 1 or 2. otherwise, Throw a IllegalArgumentException.
     * @param duration    {@link int} max record duration in milliseconds, or Integer.MAX_VALUE for no limit.
     * @throws IllegalArgumentException
     * @throws UnsatisfiedLinkError
     */
    public AudioRecorder2(Context context, String filePath, int channelMode, int duration) throws IllegalArgumentException,
            UnsatisfiedLinkError {
        // Fields are assigned before validation, but an invalid path or channel mode throws before
        // the native library is loaded.
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("Aud(ioR)eco*rd(+) c,all-ed"));
        }
        this.state.set(State.UNINITIALIZED);

        // config
        this.filePath = filePath;
        // Capture is always mono 16-bit PCM whatever the channel mode; channelMode only chooses
        // the rate strategy, the module setup and the file header.
        this.audioSource = MediaRecorder.AudioSource.DEFAULT;//设定音频源
        this.channelConfig = AudioFormat.CHANNEL_IN_MONO;//设置音频的声道为单声道
        this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;//设定音频格式为PCM16位
        this.bitsPerSample = 16;
        this.channels = 1;
        this.sampleRate = 44100;
        this.channelMode = channelMode;
        this.duration = duration;

        // config2
        this.maxSampleRate = 44100;
        this.context = context;

        // check
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException(StringDecoder.removeMarkers("Inv(ali)d p*ath+."));
        }

        if (this.channelMode < 1
                || this.channelMode > 2) {
            throw new IllegalArgumentException(StringDecoder.removeMarkers("Inv(ali)d a*udi+o c,ode-c."));
        }

        // Must succeed before AudioProcessModule is used in prepare() and on the worker thread.
        loadNativeLibrary();

        this.sessionId = (new Random()).nextInt();
    }

    private void loadNativeLibrary() {
        SystemUtil.loadLibrarySafely(StringDecoder.removeMarkers("ne_(aud)io"));
    }

    private void prepare() {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("ini(t()) ca*lle+d"));
        }
        //1.初始化系统录音
        boolean initer = false;
        // Example: with maxSampleRate 16000, 44100 and 22050 are skipped, 16000 is tried, and 8000
        // is tried only if 16000 fails to initialise.
        if (this.channelMode == 1) {
            for (int index = 0; index < sampleRates.length; index++) {
                sampleRate = sampleRates[index];


                if (sampleRate > maxSampleRate) {
                    continue;
                }
                initer = this.initSystemAudioRecord();
                if (initer) {
                    break;
                }
            }
        } else {
            // Channel mode 2 does not probe; it makes a single attempt at 8000 Hz.
            sampleRate = 8000;
            initer = this.initSystemAudioRecord();
        }

        //2.初始化音频处理模块
        if (initer) {
            // The module is set up with the rate that actually initialised and with a flag for
            // whether the device reports at least two processors.
            initer = AudioProcessModule.init(sampleRate, (byte) channelMode, Runtime.getRuntime().availableProcessors() >= 2);
        }

        // Covers both an AudioRecord that never initialised and one that did while the module
        // failed, so no recorder is left open.
        if (!initer) {
            releaseAudioRecord();// 初始化失败 要释放录音资源
        }

        //a.清理工作
        // 音频参数都收集完毕，开始设置录音的相关参数
        if (initer) {
            // Deletes and recreates the file so each recording starts empty. If creation fails,
            // both resources are released and the state stays UNINITIALIZED, which start() turns
            // into an IllegalStateException.
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }

            try {
                if (!f.createNewFile()) {
                    releaseAudioRecord();
                    releaseAudioProcessModule();
                    return;
                }
            } catch (IOException ioe) {
                if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                    Log.e(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("cre(ate) fi*le +err,or"));
                }
                releaseAudioRecord();
                releaseAudioProcessModule();
                return;
            }

            // A fresh stop flag and counter per recording, so a stop() from an earlier session
            // cannot end this one.
            this.stopRequested = new AtomicBoolean(false);
            bytesRecorded = new AtomicLong(0);
            if (this.duration == Integer.MAX_VALUE) {
                maxBytes = Long.MAX_VALUE;
            } else {
                // Byte rate times seconds: at 44100 Hz, 16 bits, 1 channel and a 60000 ms
                // duration, 44100*16*1*60000/8000 = 5,292,000 bytes; the long cast keeps the
                // intermediate 42,336,000,000 from overflowing int.
                maxBytes = ((long) sampleRate) * bitsPerSample * channels * this.duration / 8000;
            }

            this.state.set(State.INITIALIZED);
        }
    }

    private void releaseAudioProcessModule() {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("rel(eas)eAu*dio+Pro,ces-sMo.dul/e()0 ca1lle2d"));
        }
        AudioProcessModule.release();
    }

    /**
     * Safe to call repeatedly; the null check and reset make later calls no-ops.
     */
    private void releaseAudioRecord() {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("rel(eas)eSy*ste+mAu,dio-Rec.ord/() 0cal1led"));
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private boolean initSystemAudioRecord() {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("ini(tSy)ste*mAu+dio,Rec-ord.() /cal0led"));
        }
        // Example: 44100 Hz gives 44100*30/1000 = 1323 samples per frame, and 8000 Hz gives 240.
        this.frameSize = this.sampleRate * PROCESS_FRAME_DURATION / 1000;

        // Three times the platform minimum, giving the recorder headroom between the worker's 30
        // ms reads.
        int recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat) * 3;

        try {
            // A rejected parameter combination is reported as false, so prepare() can move on to
            // the next rate.
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, recordBufferSize);
        } catch (IllegalArgumentException e) {
            if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                Log.e(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("ini(t s)yst*em +aud,io -rec.ord/ er0ror1:") + e);
            }
            return false;
        }

        // The constructor can return an unusable object without throwing, so the state is checked
        // and the object released before reporting failure.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                Log.e(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("ini(t s)yst*em +aud,io -rec.ord/ st0ate1 er2ror"));
            }
            releaseAudioRecord();
            return false;
        }

        // One frame of bytes, for example 1323 samples * 16 / 8 * 1 = 2646 bytes at 44100 Hz; each
        // read fills at most this much.
        this.audioBuffer = new byte[this.frameSize * this.bitsPerSample / 8 * this.channels];
        this.processBuffer = new byte[8820];

        return true;
    }

    /**
     * Exceptions from AudioRecord.stop() are swallowed so stop() always goes on to join the thread
     * and release resources.
     */
    private void stopAudioRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the state to UNINITIALIZED, which is what start() requires for the next recording.
     */
    private void resetAfterStop() {
        releaseAudioRecord();
        releaseAudioProcessModule();
        this.state.set(State.UNINITIALIZED);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * set channel mode after instanced.
     *
     * @param channelMode {@link int} channel mode, 1 or 2. otherwise,
     *                    throw a IllegalArgumentException.
     */
    public void setChannelMode(int channelMode) throws IllegalArgumentException {
        // Same range rule as the constructor; the new mode applies at the next start().
        if ((channelMode < 1)
                || (channelMode > 2)) {
            throw new IllegalArgumentException(StringDecoder.removeMarkers("Inv(ali)d a*udi+o c,ode-c."));
        }
        this.channelMode = channelMode;
    }

    /**
     * start audio recording phase.
     *
     * @return false if the permission check fails, true once recording has started.
     * @throws IllegalStateException
     * @throws IOException
     */
    public synchronized boolean start() throws IllegalStateException, IOException {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) c-all.ed"));
        }
        // 1.检查权限
        if (-1 == context.checkCallingOrSelfPermission(StringDecoder.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
            if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) f-als.e->/ No0 Pe1rmi2ssi3on"));
            }
            return false;
        }

        // Only an idle-and-released recorder may start; a second start() during recording throws
        // here.
        if (this.state.get() != State.UNINITIALIZED) {
            throw new IllegalStateException(StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) c-all.ed /on 0err1or 2sta3te."));
        }

        // 2.初始化音频模块参数
        this.prepare();
        // prepare() signals failure only by leaving the state unchanged, and it has already
        // released anything it opened.
        if (this.state.get() != State.INITIALIZED) {
            throw new IllegalStateException(StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) c-all.ed /on 0an 1uni2nit3ial4ize5d A6udi7oRe8cor9d."));
        }

        // 3.开始录音
        audioRecord.startRecording();
        // If capture did not actually begin, resources are released and the state reset before the
        // IOException, so start() can be retried.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            resetAfterStop();
            throw new IOException(StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) c-all.ed /fai0led"));
        }

        // 4.切换为录音状态，并开启录音线程
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("sta(rtR)eco*rdi+ng(,) O-k"));
        }
        recordThread = new Thread(new Runnable() {

            // Status is only read after the loop; if it is still -1 when the loop ends without a
            // stop request, a reset is posted but no callback is made.
            private int status; // 内部状态码，-1-未结束，1-达到设定时长，2-录音被打断
            private int position; // 录音时长

            private BufferedOutputStream output;
            private boolean headerWritten;

            {// 构造代码块
                headerWritten = false;
                status = -1;
                position = -1;
            }

            // 线程的执行代码
            public void run() {
                if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                    Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("aud(io )rec*ord+ re,ad -thr.ead/ st0art"));
                }

                // Opening the stream and writing the header happen on the worker thread; a failure
                // here marks the run as failed and skips the read loop because headerWritten stays
                // false.
                if (!headerWritten) {
                    try {
                        android.os.Process
                                .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                        output = new BufferedOutputStream(new FileOutputStream(filePath),
                                4096);

                        // A fixed marker string is written at the start of the file only in
                        // channel mode 2; mode 1 files begin directly with module output.
                        if (channelMode == 2) {
                            output.write(StringDecoder.removeMarkers("#!A(MR\n").getBytes());
                        }
                        headerWritten = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = 2;//异常，即非正常
                    }
                }

                // The stop flag is checked once per frame, so after stop() the loop makes at most
                // one more read before exiting.
                while (!stopRequested.get() && audioRecord != null && headerWritten) {
                    int readBytes = audioRecord.read(audioBuffer, 0, audioBuffer.length);

                    // The peak is updated from raw PCM before processing, and the byte counter
                    // counts captured PCM bytes rather than bytes written to the file.
                    if (readBytes > 0) {
                        updatePeakAmplitude(audioBuffer, readBytes);

                        try {
                            writeEncodedAudio(output, audioBuffer, readBytes);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            status = 2;
                            Logger.logErrorWithException(StringDecoder.removeMarkers("Aud(ioR)eco*rd")
                                    , StringDecoder.removeMarkers("pro(ces)sAu*dio+ Th,row-abl.e:") + e, e);
                            break;
                        }

                        bytesRecorded.addAndGet(readBytes);
                    } else if (readBytes == AudioRecord.ERROR_INVALID_OPERATION) {
                        status = 2;// 非正常退出
                        break;
                    }
                    // Reached only for a finite duration, since maxBytes is Long.MAX_VALUE
                    // otherwise.
                    if (bytesRecorded.get() >= maxBytes) {// 录制已超时
                        this.status = 1;// 达到设定时长
                        this.position = duration;// 录音时长达到最大限制值
                        break;
                    }
                }
                // Flush and close run on every exit path, including a stop request; close runs
                // even when flush throws.
                if (output != null) {
                    try {
                        output.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // After a manual stop(), stop() itself releases resources and no listener callback
                // is made; only self-ended runs post work here.
                if (!stopRequested.get()) {// 没有手动调用stop()接口，触发后续回调并释放资源

                    // 无论成功与否，都要释放录音资源
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetAfterStop();
                        }
                    });

                    // The reset and the callback are posted to the same handler in this order, so
                    // the recorder is already released when the listener runs.
                    if (status != -1 && listener != null) {
                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (status == 2) {// 录音非正常退出，回调失败
                                    listener.onFailed();
                                } else if (status == 0) { // 录音正常结束
                                    listener.onEnd(filePath, getRecordedDuration());
                                } else if (status == 1) { // 达到录音时长限制
                                    // Reports the configured duration rather than a value computed
                                    // from the byte count.
                                    listener.onEnd(filePath, position);
                                }
                            }
                        });

                    }
                }

                if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                    Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("aud(io )rec*ord+ re,ad -thr.ead/ st0op"));
                }
            }
        });

        // The state becomes RECORDING before the thread is started, so a reset posted by a very
        // short recording always runs after it.
        this.state.set(State.RECORDING);
        recordThread.start();
        return true;
    }

    /**
     * get the duration has been recorded.
     *
     * @return {@link int} duration of audio data has been recorded, in
     * millisecond.
     */
    public int getRecordedDuration() {
        // Integer division truncates: 88200 bytes at 44100 Hz mono 16-bit gives 88200*8000/705600
        // = 1000 ms.
        if (bytesRecorded == null) {
            return 0;
        }
        return (int) (bytesRecorded.get() * 8000 / (this.sampleRate * this.bitsPerSample * this.channels));
    }

    public static String getFilePath(AudioRecorder2 audioRecorder) {
        return audioRecorder.filePath;
    }

    /**
     * stop recording phase.
     *
     * @throws IllegalStateException
     */
    public synchronized void stop() throws IllegalStateException {
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.d(StringDecoder.removeMarkers("Aud(ioR)eco*rd"), StringDecoder.removeMarkers("sto(pRe)cor*din+g(), ca-lle.d"));
        }
        // The flag is raised before the state check, so the worker loop ends even when this call
        // then throws.
        stopRequested.set(true);
        // IDLE is only held between the swap below and the reset that follows it.
        if (this.state.get() == State.IDLE) {
            throw new IllegalStateException(StringDecoder.removeMarkers("sto(pRe)cor*din+g(), ca-lle.d o/n i0lle1gal2 st3ate"));
        }

        // getAndSet lets a single call decide whether there is a live recorder to tear down.
        int previousState = this.state.getAndSet(State.IDLE);

        // release system resources
        if (previousState == State.INITIALIZED || previousState == State.RECORDING) {
            stopAudioRecord();
            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and still continues to the reset, so the
                    // resources are released either way.
                    Thread.currentThread().interrupt();
                }
            }
            resetAfterStop();
        } else {
            this.state.set(State.UNINITIALIZED);
        }
    }

    /**
     * Read-and-reset: each call returns the highest sample since the previous call while
     * recording, and outside recording it clears the value and returns 0.
     */
    public int getPeakAmplitude() {
        if (this.state.get() == State.RECORDING) {
            int backup = this.peakAmplitude;
            this.peakAmplitude = 0;
            return backup;
        } else {
            this.peakAmplitude = 0;
        }
        return 0;
    }

    private void writeEncodedAudio(OutputStream output, byte[] audio, int size) throws IOException {
        // The module may return fewer bytes than it was given, or none; a count of 0 or less
        // writes nothing for this frame.
        int writed = AudioProcessModule.process(audio, size, processBuffer);
        if (writed > 0) {
            output.write(processBuffer, 0, writed);
        }
    }

    /**
     * Because the peak starts from 0 after each reset, only positive samples can raise it.
     */
    private void updatePeakAmplitude(byte[] audio, int size) {
        if (this.bitsPerSample == 16) {
            for (int i = 0; i < size / 2; ++i) {
                // Little-endian decode: the low byte is masked so it is not sign-extended, and the
                // high byte carries the sign; bytes 0x10, 0x02 give 0x0210 = 528, and 0xFF, 0xFF
                // give -1.
                short curSample = (short) ((audio[2 * i] & 0xFF) | (audio[2 * i + 1] << 8));
                if (curSample > this.peakAmplitude) {
                    this.peakAmplitude = curSample;
                }
            }
        } else {
            for (int i = 0; i < size; ++i) {
                int curSample = audio[i];
                if (curSample > this.peakAmplitude) {
                    this.peakAmplitude = curSample;
                }

            }
        }
    }

    /**
     * Frame length in milliseconds, which sets frameSize and so the size of each read.
     */
    private static final int PROCESS_FRAME_DURATION = 30;// 音频参数,ms

    /**
     * State of an AudioRecorder2 instance.
     */
    public static class State {
        /**
         * AudioRecorder2 is not configured.
         */
        public static final int UNINITIALIZED = 1;
        /**
         * AudioRecorder2 is configured and ready to record.
         */
        public static final int INITIALIZED = 2;
        /**
         * AudioRecorder2 is recording.
         */
        public static final int RECORDING = 3;
        /**
         * AudioRecorder2 is being stopped.
         */
        public static final int IDLE = 5;
    }
}
