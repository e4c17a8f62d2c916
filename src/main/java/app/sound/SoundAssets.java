/*
 * Holds name and id constants for bundled sounds and a registry, soundEntries, that maps a sound
 * id to where its file lives and which raw resource fills it. installSound copies an entry's
 * resource to disk, and getSoundPath builds the on-disk path for an id from the same entry. The
 * two agree as long as the entry is unchanged.
 */
package app.sound;

import app.util2.AppUtils;

import android.util.ArrayMap;

import com.alnera.video.vibe.DatingApplication;

import app.text.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class SoundAssets {
   public static final String balanceSoundName = AppHelper.removeMarkers("avc(hat)_ba*lan+ce_,not-_en.oug/h.m0p3");
   public static final int connectingSoundId = 2;
   public static final String connectingSoundName = AppHelper.removeMarkers("avc(hat)_co*nne+cti,ng.-mp3");
   public static final int ringSoundId = 3;
   public static final String ringSoundName = AppHelper.removeMarkers("avc(hat)_ri*ng.+mp3");
   public static final ArrayMap<Integer, SoundAssets.SoundEntry> soundEntries = new ArrayMap<>();

   public static String getSoundPath(int soundId) {
      SoundAssets.SoundEntry entry = soundEntries.get(soundId);
      // A missing id is not an error: both parts append as the text null, giving the path
      // null/null.
      StringBuilder builder = (new StringBuilder()).append(entry != null ? entry.directory : null).append('/');
      return builder.append(entry != null ? entry.fileName : null).toString();
   }

   // Copies the entry's raw resource into its target file unless that file already exists.
   public static void installSound(DatingApplication application, SoundAssets.SoundEntry entry) {

      InputStream input = null;
      FileOutputStream fileOut = null;

      try {
         try {
            File directory = new File(entry.directory);
            if (!directory.exists()) {
               directory.mkdirs();
            }

            File targetFile = new File(directory, entry.fileName);
            // An existing file ends the call at once, so the copy runs at most once per target
            // path while that file stays; the finally block still runs but has nothing open to
            // close.
            if (targetFile.exists()) {
               return;
            }

            targetFile.createNewFile();
            fileOut = new FileOutputStream(targetFile);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }

         try {
            input = AppUtils.openResourceStream(application.getResources(), entry.resourceId);

            // Copies in 1 KB chunks; read returns -1 at the end of the stream, and only the bytes
            // actually read are written.
            byte[] buffer = new byte[1024];

            for(int read = input.read(buffer); read != -1; read = input.read(buffer)) {
               fileOut.write(buffer, 0, read);
            }

         } catch (Exception e) {
            // Copy errors are logged and the partly written file is removed, so a later call
            // installs it again.
            e.printStackTrace();
            new File(entry.directory, entry.fileName).delete();
         }
      } finally {
         // Runs after the early returns too; a stream that is still null was never opened and is
         // skipped.
         try {
            if (input != null) {
               input.close();
            }

            if (fileOut != null) {
               fileOut.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * One registry record: the folder and file name used both by installSound and by getSoundPath,
    * plus the raw resource id to copy from.
    */
   public static final class SoundEntry {
      public final String directory;
      public final String fileName;
      public final Integer resourceId;

      public SoundEntry(String directory, String fileName, Integer resourceId) {
         this.directory = directory;
         this.fileName = fileName;
         this.resourceId = resourceId;
      }
   }
}
