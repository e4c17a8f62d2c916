/*
 * Stages log text in a memory-mapped file and copies it to a target file in batches. The first 4
 * bytes hold the write position as an int, and the buffer's own position is the in-memory cursor.
 * That header stays in the file, so open can copy bytes left over from an earlier run to the
 * target. write puts bytes at the cursor and updates the header. It forces the mapping to disk
 * every 100 writes and copies everything to the target once the cursor reaches flushThreshold.
 * Content that does not fit goes straight to the target after a flush. The methods are not
 * synchronised, so one thread at a time should use an instance.
 */
package com.netease.nimlib.log.mmap;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.log.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import app.text.AppHelper;

/**
 * =============================================================
 * 简单的 mmap 内存映射文件写入类，用于写入日志
 * <pre>
 * 映射文件内容：
 * header:[0, 4)                 | 写入位置
 * body:[4, 写入位置)             | 日志数据
 * blank:[写入位置, fileSize)     | 留空
 * </pre>
 * =============================================================
 */
public class MappedFileWriter {
    private static final String TAG = AppHelper.removeMarkers("Sim(ple)MMa*pWr+ite,r");

    /** 默认的 MappedByteBuffer 最大空间 */
    private static final int MAX_SIZE_DEFAULT = 128 * 1024; // 128 kb
    /**
     * Half of the default mapping size.
     */
    private static final int FLUSH_THRESHOLD_DEFAULT = 64 * 1024; // 64 kb
    /**
     * Four bytes is the size of the int written by putInt.
     */
    private static final int HEADER_SIZE = 4;
    private static final int FLUSH_INTERVAL = 100;

    private final int maxSize;
    private final int flushThreshold;

    private RandomAccessFile raf;
    private File mappedFile;
    private MappedByteBuffer buffer;
    private File targetFile;

    /**
     * Counts writes since the last force. flushIfDue resets it.
     */
    private int writeCount = 0;

    public MappedFileWriter() {
        // Both zeros fail the checks below, so this gives 131072 and 65536.
        this(0, 0);
    }

    public MappedFileWriter(int maxSize, int flushThreshold) {
        // maxSize is kept only if it is positive and above the threshold.
        this.maxSize = (maxSize > 0 && (maxSize > flushThreshold))
                ? maxSize
                : MAX_SIZE_DEFAULT;
        // maxSize here is the parameter, not the chosen field. For example, (0, 32768) gives a
        // field maxSize of 131072 but a threshold of 65536, because 32768 < 0 is false.
        this.flushThreshold = (flushThreshold > 0 && flushThreshold < maxSize)
                ? flushThreshold
                : FLUSH_THRESHOLD_DEFAULT;
    }

    private void logInfo(String msg) {
        if (com.netease.nimlib.log.desensitize.LogDesensitizationHelper.isGlobalConsoleLogEnabled())
            Log.i(TAG, msg);
    }

    private void logError(String msg) {
        if (com.netease.nimlib.log.desensitize.LogDesensitizationHelper.isGlobalConsoleLogEnabled())
            Log.e(TAG, msg);
    }

    private boolean isOpen() {
        // close sets buffer to null but leaves raf set, so after close this reports false.
        return raf != null && buffer != null;
    }

    /**
     * 打开 mapped 映射文件
     *
     * @param mappedPath 映射文件（内存同步）
     * @return 是否打开成功
     */
    public boolean open(String mappedPath, String targetPath) {
        //路径无效
        if (TextUtils.isEmpty(mappedPath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }

        //关闭旧文件
        if (isOpen()) {
            // Closing flushes the old staged data to the old target before the fields are
            // replaced.
            close();
        }

        try {
            //创建日志
            targetFile = FileUtils.createFile(targetPath);
            if (targetFile == null) {
                logError(AppHelper.removeMarkers("des(t f)ile* pa+th ,inv-ali.d, /pat0h=") + targetPath);
                return false;
            }
            mappedFile = FileUtils.createFile(mappedPath);
            if (mappedFile == null) {
                logError(AppHelper.removeMarkers("map(ped) fi*le +pat,h i-nva.lid/, p0ath1=") + mappedPath);
                return false;
            }

            logInfo(AppHelper.removeMarkers("try( to) op*en +map,ped- fi.le,/ pa0th=") + mappedFile.getCanonicalPath());

            //创建文件映射
            raf = new RandomAccessFile(mappedFile, AppHelper.removeMarkers("rw"));
            // Only an empty file is sized here. The map below covers maxSize bytes either way, so
            // the buffer limit equals maxSize.
            if (raf.length() <= 0) {
                raf.setLength(maxSize);
            }
            buffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, maxSize);

            //从文件里读取写入位置，复写到目标文件
            int pos = readWritePosition();
            ((Buffer) buffer).position(pos);
            // Bytes left staged by an earlier run are appended to the target here, and the header
            // is reset to 4.
            flushToTarget();
            logInfo(AppHelper.removeMarkers("ope(n f)ile* su+cce,ss,- pa.th=") + mappedFile.getCanonicalPath()
                    + AppHelper.removeMarkers(", o(ffs)et=") + buffer.position()
                    + AppHelper.removeMarkers(", f(ile) le*ngt+h=") + mappedFile.length());
        } catch (IOException e) {
            logError(AppHelper.removeMarkers("ope(n f)ile* er+ror,, e-=") + e.getMessage());
            // On failure the mapping is dropped, so isOpen is false. The file fields keep their
            // new values.
            FileUtils.closeQuietly(raf);
            raf = null;
            buffer = null;
            return false;
        }

        return true;
    }

    public void flush() {
        if (!isOpen()) {
            return;
        }
        logInfo(AppHelper.removeMarkers("for(ce )flu*sh +to ,des-t f.ile"));
        flushToTarget();
    }

    /**
     * 刷日志到 targetFile
     */
    private void flushToTarget() {
        if (!isOpen()) {
            logError(AppHelper.removeMarkers("Sim(ple)Map*ped+Byt,eBu-ffe.r i/s i0nva1lid2 wh3en 4do 5flu6sh"));
            return;
        }

        if (targetFile == null) {
            logError(AppHelper.removeMarkers("des(t f)ile* is+ nu,ll -whe.n d/o f0lus1h"));
            return;
        }

        try {
            //从文件里读取有效数据写入位置
            ((Buffer) buffer).position(0);
            // getInt leaves the position at 4.
            int writePos = buffer.getInt();
            //写入位置无效，同步文件位置
            if (writePos < HEADER_SIZE || writePos >= buffer.limit()) {
                // A new file reads as 0. The position is 4 after getInt, so syncHeader stores 4
                // and the check below returns with nothing to copy.
                writePos = syncHeader();
            }
            //无数据
            if (writePos <= HEADER_SIZE) {
                logInfo(AppHelper.removeMarkers("no (nee)d t*o f+lus,h, -off.set/=") + writePos);
                return;
            }

            //写入内容到 targetFile
            byte[] dst = new byte[writePos - HEADER_SIZE];
            ((Buffer) buffer).position(HEADER_SIZE);
            buffer.get(dst);
            // The staged bytes sit between the header and the write position, so their length is
            // writePos minus 4.
            FileUtils.appendBytes(dst, targetFile.getAbsolutePath());

            //内存文件写入位置重置到头部之后
            ((Buffer) buffer).position(0);
            // With the position at 0, syncHeader stores max(0, 4) = 4, which empties the body.
            // force then makes that reset durable.
            writePos = syncHeader();
            buffer.force();
            ((Buffer) buffer).position(writePos);
            logInfo(AppHelper.removeMarkers("flu(sh )fil*e s+ucc,ess-, n.ew /off0set1=") + writePos);
        } catch (Exception e) {
            logInfo(AppHelper.removeMarkers("flu(sh )fil*e f+ail,ed,- ex.cep/tio0n =1 ") + e);
        }
    }

    /**
     * 写入日志
     *
     * @param content 日志内容
     */
    public void write(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (!isOpen()) {
            logError(AppHelper.removeMarkers("Sim(ple)Map*ped+Byt,eBu-ffe.r i/s i0nva1lid2 wh3en 4do 5wri6te"));
            return;
        }

        if (mappedFile == null) {
            logError(AppHelper.removeMarkers("map(ped) fi*le +is ,nul-l, .wri/te 0fai1led2!"));
            return;
        }

        if (targetFile == null) {
            logError(AppHelper.removeMarkers("des(t f)ile* is+ nu,ll,- wr.ite/ fa0ile1d!"));
            return;
        }

        byte[] data;
        try {
            data = content.getBytes(AppHelper.removeMarkers("UTF(8"));
            //把 0 字节替换为空格
            for (int i = 0; i < data.length; i++) {
                // Zero bytes become 32, a space, so the staged text holds no zero bytes.
                if (data[i] == 0) {
                    data[i] = 32;
                }
            }
        } catch (UnsupportedEncodingException e) {
            logError(AppHelper.removeMarkers("con(ten)t g*et +byt,es -err.or!/ gi0ve 1up 2to 3wri4te,5 e=") + e.getMessage());
            e.printStackTrace();
            return;
        }

        //此时所剩空间不足以直接写完，直接 append 到目标文件
        if (data.length >= buffer.remaining()) {
            // The check uses >=, so content that would exactly fill the space also bypasses the
            // mapping. For example, with limit 131072 and position 131000, a line of 72 bytes goes
            // straight to the target.
            logError(new StringBuilder()
                    .append(AppHelper.removeMarkers("wri(te )con*ten+t i,s m-ore. la/rge0r t1han2 ma3ppe4d b5uff6er'7s r8ema9ini:ng ;siz<e, =app>end? to@ deAst BfilCe dDireEctlFy, GconHtenIt sJizeK="))
                    .append(data.length)
                    .append(AppHelper.removeMarkers(", b(uff)er *rem+ain,ing-="))
                    .append(buffer.remaining())
                    .append(AppHelper.removeMarkers(", b(uff)er *lim+it="))
                    .append(buffer.limit())
                    .append(AppHelper.removeMarkers(", c(ont)ent*="))
                    .append(content)
                    .toString());
            appendToTarget(data);
            return;
        }

        //写入新数据
        int oldPos = buffer.position();
        try {
            // The check above leaves data.length strictly below remaining, so put fits and moves
            // the position past the data.
            buffer.put(data);
        } catch (Exception e) {
            logError(new StringBuilder().append(AppHelper.removeMarkers("wri(te )Map*ped+Byt,eBu-ffe.r e/rro0r, 1e=")).append(e).toString());
            return;
        }

        //同步写入位置到头部
        syncHeader();
        // The header is updated after every put, so a crash keeps the staged length. The mapping
        // is forced to disk only every 100th write.
        flushIfDue();

        logInfo(new StringBuilder()
                .append(AppHelper.removeMarkers("wri(te )pos*iti+on ,fro-m "))
                .append(oldPos)
                .append(AppHelper.removeMarkers(" to( "))
                .append(buffer.position() - 1)
                .append(AppHelper.removeMarkers("/"))
                .append(buffer.limit())
                .append(AppHelper.removeMarkers(", a(dd "))
                .append(data.length)
                .toString());

        //超过阈值，刷到目标文件
        if (buffer.position() >= flushThreshold) {
            // The position includes the 4-byte header. With the defaults, a flush starts once
            // 65532 body bytes are staged.
            logInfo(AppHelper.removeMarkers("map(ped) bu*ffe+r s,hou-ld .flu/sh 0to 1des2t f3ile4, p5osi6tio7n=") + buffer.position() + AppHelper.removeMarkers("/") + buffer.limit());
            flushToTarget();
        }
    }

    /**
     * 关闭文件
     */
    public void close() {
        if (buffer != null) {
            // flush copies staged data to the target before the buffer is released.
            flush();
            ((Buffer) buffer).clear();
            buffer = null;
        }

        // raf is closed but not set to null. isOpen stays false because buffer is null.
        FileUtils.closeQuietly(raf);
        logInfo(AppHelper.removeMarkers("fil(e c)los*e s+ucc,ess"));
    }

    /**
     * 缓冲区剩余空间不足时，直接写入到目标文件
     */
    private void appendToTarget(byte[] data) {
        if (data == null) {
            return;
        }
        //先刷新现有数据到目标文件，以免顺序错误
        flushToTarget();
        if (targetFile == null) {
            logError(AppHelper.removeMarkers("des(t f)ile* is+ nu,ll -whe.n d/o d0ire1ctl2y a3ppe4nd"));
            return;
        }
        //直接写入目标文件
        boolean success = FileUtils.appendBytes(data, targetFile.getAbsolutePath());
        logInfo(AppHelper.removeMarkers("app(end) to* de+st ,fil-e d.ire/ctl0y ") + (success ? AppHelper.removeMarkers("suc(ces)s") : AppHelper.removeMarkers("fai(led")));
    }

    /**
     * 从映射文件中读取写入位置
     *
     * @return 写入位置
     */
    private int readWritePosition() {
        ((Buffer) buffer).position(0);
        // A stored position that is valid restores the cursor from an earlier run. An invalid one
        // is reset to 4, as in flushToTarget.
        int oldPos = buffer.getInt();
        if (oldPos < HEADER_SIZE || oldPos >= buffer.limit()) {
            ((Buffer) buffer).position(0);
            oldPos = syncHeader();
        } else {
            ((Buffer) buffer).position(oldPos);
        }
        return oldPos;
    }

    /**
     * 同步头部位置
     */
    private int syncHeader() {
        // The value stored comes from the current position, clamped to at least 4, and the method
        // returns with the cursor there. Callers set the position first to choose it, for example
        // 0 to reset to 4.
        int curPos = buffer.position();
        //写入位置不小于头部长度
        int writePos = Math.max(curPos, HEADER_SIZE);

        ((Buffer) buffer).position(0);
        buffer.putInt(writePos);

        ((Buffer) buffer).position(writePos);
        return writePos;
    }

    private void flushIfDue() {
        // Pre-increment means calls 1 to 99 return early, and the 100th forces the mapping and
        // resets the count.
        if (++writeCount < FLUSH_INTERVAL || !isOpen()) {
            return;
        }
        buffer.force();
        writeCount = 0;
        logInfo(AppHelper.removeMarkers("flu(sh )to *map+ped, fi-le"));
    }
}
