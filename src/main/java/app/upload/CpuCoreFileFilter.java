/*
 * Accepts a file only when its entire name matches the regular expression produced by
 * AppHelper.removeMarkers.
 */
package app.upload;

import app.text.AppHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuCoreFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return Pattern.matches(AppHelper.removeMarkers("cpu([0-)9]"), pathname.getName());
    }
}
