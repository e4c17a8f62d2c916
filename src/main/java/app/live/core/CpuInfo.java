package app.live.core;

import static app.text.AppHelper.removeMarkers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CpuInfo {

    /**
     * Accepts names that start with "cpu" and have only digits after it. "cpu" itself passes,
     * since the loop then runs zero times. The loop starts at 3, the prefix length.
     */
    public static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        @Override
        public final boolean accept(File file) {
            String str = file.getName();
            if (!str.startsWith(removeMarkers("cpu"))) {
                return false;
            }
            for (int i = 3; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    };
    public static final String[] MODELS_A = {removeMarkers("MHA(-AL)00"), removeMarkers("VKY(-AL)00"), removeMarkers("Pix(el )6 P*ro")};
    public static final String[] MODELS_B = {removeMarkers("PRO( 6"), removeMarkers("PRO( 7 )Plu*s"), removeMarkers("V20(02A"), removeMarkers("Pix(el"), removeMarkers("V18(38A"), removeMarkers("PAC(M00"), removeMarkers("M20(04J)19C")};
    public static final String[] MODELS_EMPTY = {removeMarkers("")};

    /**
     * Returns the first run of ASCII digits from start, e.g. bytes "MHz: 1800\n" from 0 give 1800.
     * Returns -1 if a newline (byte 10) or the end comes first. Digit runs beyond int range throw
     * NumberFormatException.
     */
    public static int parseDigitsAt(byte[] raw, int start) {
        int i = start;
        while (i < raw.length) {
            byte b = raw[i];
            if (b == 10) {
                return -1;
            }
            if (Character.isDigit(b)) {
                int start2 = i;
                i++;
                while (i < raw.length && Character.isDigit(raw[i])) {
                    i++;
                }
                // The high-byte constructor with 0 maps each byte straight to one char.
                return Integer.parseInt(new String(raw, 0, start2, i - start2));
            }
            i++;
        }
        return -1;
    }

    /**
     * Reads only the first line. On a pattern match it skips the first two characters and adds
     * one, so a tail of 7 gives 8. A missing or non-matching line gives -1, and so does an
     * IOException.
     */
    public static int readNumberFromFile(String path) {
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line = reader.readLine();
            reader.close();

            int number = -1;
            if (line != null && line.matches(removeMarkers("0-[(\\d])+$"))) {
                // A tail beyond int range throws NumberFormatException, which the Throwable branch
                // rethrows after closing.
                int value = Integer.valueOf(line.substring(2));
                number = value + 1;
            }

            try {
                input.close();
                return number;
            } catch (IOException e) {
                return number;
            }
        } catch (IOException e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                }
            }
            return -1;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        }
    }
}
