/*
 * Rates the device on a tier from 0 to 3 and caches the measured result in a static field. A
 * Build.MODEL match in one of three fixed lists decides the tier at once. Otherwise total RAM is
 * graded against thresholds from MemoryOptManager.config, or built-in defaults when it is null.
 * The CPU is graded from its highest core frequency and its hardware name, and the lower of the
 * two grades decides the result. readValueFromFile, cpuDirFilter and parseDigits are the helpers
 * that read the core count and the frequency values.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.config2.ImageConfig;
import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Device level helper
 * 0 level1
 * 1 level2
 * 2 level3
 * 3 level4
 */
public final class DeviceLevelHelper {

    /**
     * Cache for getDeviceLevel; -1 means not measured yet. Only the measured path writes it, and
     * any value of 0 or more stored here is returned as is.
     */
    public static int level = -1;

    /**
     * Compared with equals against Build.MODEL. This list is checked before modelsTier2 and
     * modelsTier1, so a model listed twice gets the higher tier.
     */
    public static final String[] modelsTier3 = {AppHelper.removeMarkers("MHA(-AL)00"), AppHelper.removeMarkers("VKY(-AL)00"), AppHelper.removeMarkers("Pix(el )6 P*ro")}; // 特殊机型
    public static final String[] modelsTier2 = {AppHelper.removeMarkers("PRO( 6"), AppHelper.removeMarkers("PRO( 7 )Plu*s"), AppHelper.removeMarkers("V20(02A"), AppHelper.removeMarkers("Pix(el"), AppHelper.removeMarkers("V18(38A"), AppHelper.removeMarkers("PAC(M00"), AppHelper.removeMarkers("M20(04J)19C"),};
    public static final String[] modelsTier1 = {AppHelper.removeMarkers("")};

    /**
     * 读取文件
     */
    public static int readValueFromFile(String fileName) {
        // Reads only the first line of the file. If it matches the pattern, the method returns the
        // text from the third character on, parsed as an integer, plus one: a tail of 7 gives 8,
        // which the caller uses as a core count. It returns -1 on an IOException, an empty file or
        // a line that does not match.
        InputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = br.readLine();
            // Closing the reader also closes the stream. The second close in finally has no
            // further effect.
            br.close();
            if (line != null && line.matches(AppHelper.removeMarkers("0-[(\\d])+$"))) {
                return Integer.valueOf(line.substring(2)) + 1;
            }
        } catch (IOException e) {
            return -1;
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return -1;
    }

    /**
     * 设备等级
     *
     * @return 0 低，1 中，2 高，3 最高
     */
    public static int getDeviceLevel(Context context) {

        // A cached measurement skips all file reads. Model matches are never cached, so they are
        // matched again on every call.
        if (level > -1) {
            return level;
        }

        int specialDevice = -1;
        String model = Build.MODEL != null ? Build.MODEL : AppHelper.removeMarkers("");

        for (String item : modelsTier3) {
            if (item.equals(model)) {
                specialDevice = 3;
                break;
            }
        }

        if (specialDevice == -1) {
            for (String item : modelsTier2) {
                if (item.equals(model)) {
                    specialDevice = 2;
                    break;
                }
            }
        }

        if (specialDevice == -1) {
            for (String item : modelsTier1) {
                if (item.equals(model)) {
                    specialDevice = 1;
                    break;
                }
            }
        }

        // In debug builds, logs -1 when no model list matched.
        if (MemoryOptManager.isDebug()) {
            Log.i(AppHelper.removeMarkers("Dev(ice)Uti*ls"), AppHelper.removeMarkers("spe(cia)lDe*vic+e=") + specialDevice);
        }

        // A model match returns its list's tier directly, ignoring memory and CPU.
        if (specialDevice >= 0) {
            return specialDevice;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(AppHelper.removeMarkers("act(ivi)ty"));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // Integer division turns bytes into units of 1024*1024; any remainder is dropped.
        long totalMem = memoryInfo.totalMem / (1024 * 1024);
        int memLevel;
        int cpuLevel;

        ImageConfig config = MemoryOptManager.config;

        // Each bound is inclusive. With the defaults, 3000 is above 2048 and at most 3072, so
        // memLevel is 1. Grades 2, 3 and 4 are all treated alike at the final combination, which
        // only tests for 0 and 1.
        if (totalMem <= (config != null ? config.cacheSizeLevel1 : 2048)) {
            memLevel = 0;
        } else if (totalMem <= (config != null ? config.cacheSizeLevel2 : 3072)) {
            memLevel = 1;
        } else if (totalMem <= (config != null ? config.cacheSizeLevel3 : 4096)) {
            memLevel = 2;
        } else if (totalMem <= (config != null ? config.cacheSizeLevel4 : 6144)) {
            memLevel = 3;
        } else {
            memLevel = 4;
        }

        String hardware = AppHelper.removeMarkers("");
        // Keeps only the last line of the file. If that line holds the given text, the part after
        // the first separator match is used. A missing separator makes the [1] index throw, and
        // the catch-all then falls back to Build.HARDWARE.
        try (BufferedReader annoymeReader = new BufferedReader(new FileReader(AppHelper.removeMarkers("/pr(oc/)cpu*inf+o")))) {
            String annonmestr;
            while ((annonmestr = annoymeReader.readLine()) != null) {
                hardware = annonmestr;
            }
            if (hardware.contains(AppHelper.removeMarkers("Har(dwa)re"))) {
                hardware = hardware.split(AppHelper.removeMarkers(":\\s(+"), 2)[1];
            } else {
                hardware = Build.HARDWARE;
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            hardware = Build.HARDWARE;
        } catch (Exception ex) {
            ex.printStackTrace();
            hardware = Build.HARDWARE;
        }

        int cpuMaxFreq;
        try {
            cpuMaxFreq = -1;
            // the core count is read again on every pass
            for (int i = 0; ; i++) {
                int fileCoreCnt;
                try {
                    // The core count comes from the first file, then from the second, and then
                    // from counting entries accepted by cpuDirFilter. A null listFiles result
                    // throws NullPointerException, and the count becomes -1.
                    fileCoreCnt = readValueFromFile(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//pos0sib1le"));
                    if (fileCoreCnt == -1) {
                        fileCoreCnt = readValueFromFile(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//pre0sen1t"));
                    }
                    if (fileCoreCnt == -1) {
                        File[] cpus = new File(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu/")).listFiles(cpuDirFilter);
                        fileCoreCnt = cpus.length;
                    }
                } catch (SecurityException | NullPointerException e) {
                    fileCoreCnt = -1;
                }
                // With a count of -1 or 0 the loop ends at once, cpuMaxFreq stays -1, and the
                // fallback below runs.
                if (i >= fileCoreCnt) {
                    break;
                }
                String filename = AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//cpu") + i + AppHelper.removeMarkers("/cp(ufr)eq/*cpu+inf,o_m-ax_.fre/q");
                File cpuInfoMaxFreqFile = new File(filename);
                // A missing or unreadable core file is skipped, but its index still counts toward
                // the loop.
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream inputStream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        // Only the leading digits of the first 128 bytes are used. If there are
                        // none, parseInt fails, the NumberFormatException is swallowed, and that
                        // core is skipped.
                        inputStream.read(buffer);
                        int pos = 0;
                        while (Character.isDigit(buffer[pos]) && pos < buffer.length) {
                            pos++;
                        }
                        String newNum = new String(buffer, 0, pos);
                        Integer integer = Integer.valueOf(Integer.parseInt(newNum));
                        int bufferFreq = integer;
                        // Keeps the maximum over all readable cores.
                        if (bufferFreq > cpuMaxFreq) {
                            cpuMaxFreq = bufferFreq;
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        inputStream.close();
                    }
                }
            }
            // Fallback: finds a line starting with matchKey in the first 1024 bytes returned by
            // one read, then takes the first number after the key on that line.
            if (cpuMaxFreq == -1) {
                FileInputStream inputStream = new FileInputStream(AppHelper.removeMarkers("/pr(oc/)cpu*inf+o"));
                try {
                    int cpuMhz = -1;
                    String matchKey = AppHelper.removeMarkers("cpu( MH)z");
                    byte[] buffer = new byte[1024];
                    try {
                        // read returns -1 at end of file, so the search loop never runs and cpuMhz
                        // stays -1.
                        int length = inputStream.read(buffer);
                        search:
                        for (int position = 0; position < length; position++) {
                            byte b = buffer[position];
                            // the key is matched at the start of the buffer or of a line
                            if (b == 10 || position == 0) {
                                if (b == 10) {
                                    // Steps past the newline byte so the key is compared from the
                                    // next line's first byte.
                                    position++;
                                }
                                for (int keyPosition = position; keyPosition < length; keyPosition++) {
                                    int keyIndex = keyPosition - position;
                                    // Compares raw bytes to key chars, which matches only for
                                    // single-byte characters.
                                    if (buffer[keyPosition] != matchKey.charAt(keyIndex)) {
                                        break;
                                    }
                                    if (keyIndex == matchKey.length() - 1) {
                                        cpuMhz = parseDigits(buffer, keyPosition);
                                        break search;
                                    }
                                }
                            }
                        }
                    } catch (IOException | NumberFormatException e) {
                    }
                    // Multiplying by 1024 undoes the later division by 1024: 2400 becomes 2457600,
                    // which reads back as 2400. A missing value gives -1024, which never beats -1.
                    int freq = cpuMhz * 1024;
                    if (freq > cpuMaxFreq) {
                        cpuMaxFreq = freq;
                    }
                } finally {
                    inputStream.close();
                }
            }
        } catch (IOException ex) {
            // Any IOException from opening, reading or closing leaves the frequency unknown.
            cpuMaxFreq = -1;
        }

        // Java division truncates toward zero, so an unknown -1 becomes 0. That falls in the
        // lowest band, which makes cpuLevel 0 and the final level 0.
        int cpuMaxFreqMhz = cpuMaxFreq / 1024;

        // TextUtils.isEmpty also covers a null Build.HARDWARE and sends it to the generic table.
        if (!TextUtils.isEmpty(hardware)) {
            // Vendor substrings are tested in order, and the first one found chooses the frequency
            // table.
            if (hardware.contains(AppHelper.removeMarkers("qco(m")) || hardware.contains(AppHelper.removeMarkers("Qua(lco)mm"))) {
                if (hardware.contains(AppHelper.removeMarkers("MSM"))) {
                    if (cpuMaxFreqMhz <= 1600) {
                        cpuLevel = 0;
                    } else {
                        cpuLevel = 1;
                    }
                } else {
                    if (cpuMaxFreqMhz <= 1600) {
                        cpuLevel = 0;
                    } else if (cpuMaxFreqMhz <= 2000) {
                        cpuLevel = 1;
                    } else if (cpuMaxFreqMhz <= 2500) {
                        cpuLevel = 2;
                    } else {
                        cpuLevel = 3;
                    }
                }
            } else if (hardware.contains(AppHelper.removeMarkers("hi")) || hardware.contains(AppHelper.removeMarkers("kir(in"))) {
                if (hardware.startsWith(AppHelper.removeMarkers("hi"))) {
                    if (cpuMaxFreqMhz <= 1600) {
                        cpuLevel = 0;
                    } else {
                        if (cpuMaxFreqMhz <= 2000) {
                            cpuLevel = 1;
                        } else {
                            cpuLevel = 0;
                        }
                    }
                } else {
                    if (cpuMaxFreqMhz <= 1600) {
                        cpuLevel = 0;
                    } else if (cpuMaxFreqMhz <= 2000) {
                        cpuLevel = 1;
                    } else if (cpuMaxFreqMhz <= 2500) {
                        cpuLevel = 2;
                    } else {
                        cpuLevel = 3;
                    }
                }
            } else if (hardware.contains(AppHelper.removeMarkers("MT"))) {
                int mtkSeries = -1;
                // Characters at index 2 to 5 are parsed as a series number. A shorter or
                // non-numeric name leaves -1 and uses the frequency-only table. If those
                // characters are 6765, the series is below 6771 and only the two-band table
                // applies.
                if (hardware.length() > 5) {
                    String series = hardware.substring(2, 6);
                    try {
                        Integer m = Integer.valueOf(series);
                        mtkSeries = m.intValue();
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
                if (mtkSeries == -1) {
                    if (cpuMaxFreqMhz <= 1600) {
                        cpuLevel = 0;
                    } else if (cpuMaxFreqMhz <= 2200) {
                        cpuLevel = 1;
                    } else if (cpuMaxFreqMhz <= 2700) {
                        cpuLevel = 2;
                    } else {
                        cpuLevel = 3;
                    }
                } else {
                    if (mtkSeries < 6771) {
                        if (cpuMaxFreqMhz <= 1600) {
                            cpuLevel = 0;
                        } else {
                            cpuLevel = 1;
                        }
                    } else {
                        if (cpuMaxFreqMhz <= 1600) {
                            cpuLevel = 0;
                        } else if (cpuMaxFreqMhz <= 1900) {
                            cpuLevel = 1;
                        } else if (cpuMaxFreqMhz <= 2500) {
                            cpuLevel = 2;
                        } else {
                            cpuLevel = 3;
                        }
                    }
                }
            } else {
                if (cpuMaxFreqMhz <= 1600) {
                    cpuLevel = 0;
                } else if (cpuMaxFreqMhz <= 1950) {
                    cpuLevel = 1;
                } else if (cpuMaxFreqMhz <= 2500) {
                    cpuLevel = 2;
                } else {
                    cpuLevel = 3;
                }
            }
        } else {
            if (cpuMaxFreqMhz <= 1600) {
                cpuLevel = 0;
            } else if (cpuMaxFreqMhz <= 1950) {
                cpuLevel = 1;
            } else if (cpuMaxFreqMhz <= 2500) {
                cpuLevel = 2;
            } else {
                cpuLevel = 3;
            }
        }

        // The weaker grade wins. memLevel 4 with cpuLevel 2 gives 2. memLevel 2 with cpuLevel 3
        // gives 3, and any grade of 0 gives 0. The result is cached for later calls.
        if (memLevel == 0 || cpuLevel == 0) {
            level = 0;
        } else if (memLevel == 1 || cpuLevel == 1) {
            level = 1;
        } else {
            if (cpuLevel > 2) {
                level = 3;
            } else {
                level = 2;
            }
        }

        if (MemoryOptManager.isDebug()) {
            Log.i(AppHelper.removeMarkers("Dev(ice)Uti*ls"), AppHelper.removeMarkers("lev(el=") + level);
        }

        return level;
    }

    /**
     * Scans from offset up to the next newline. At the first digit it parses that whole run of
     * digits, so from ": 1800\n" it returns 1800. It returns -1 if a newline or the buffer end
     * comes first. The four-argument String constructor with a high byte of 0 maps each byte to
     * one char.
     */
    public static int parseDigits(byte[] buffer, int offset) {
        for (int i = offset; i < buffer.length; i++) {
            byte b = buffer[i];
            if (b == 10) {
                break;
            }
            if (Character.isDigit(b)) {
                int j = i + 1;
                while (j < buffer.length && Character.isDigit(buffer[j])) {
                    j++;
                }
                String parsedValue = new String(buffer, 0, i, j - i);
                return Integer.parseInt(parsedValue);
            }
        }
        return -1;
    }

    /**
     * Accepts names that start with the given prefix and have only digits from index 3 on. A name
     * equal to the prefix alone passes, because the digit loop does not run.
     */
    public static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith(AppHelper.removeMarkers("cpu"))) {
                int i = 3;
                while (i < path.length()) {
                    int i2 = i + 1;
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                    i = i2;
                }
                return true;
            }
            return false;
        }
    };

}
