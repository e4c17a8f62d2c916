package app.media

import android.content.Context
import android.provider.MediaStore
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import java.io.File

/**
 * What [scanLocalMusic] lists: tracks at least [minDurationMs] long and [minSizeBytes] large, and,
 * when [musicOnly] is set, only the files the media store marks as music (not ringtones or notes).
 */
class ScanOptions(
    val minDurationMs: Long,
    val minSizeBytes: Long,
    val musicOnly: Boolean
)

/**
 * Lists the device's audio tracks from the media store, newest first. Returns the number of rows the
 * store held for the query and the tracks that passed [options]; a track whose file is no longer on
 * disk is kept but marked invalid. Runs a blocking query, so callers run it off the main thread.
 */
fun scanLocalMusic(context: Context, options: ScanOptions): Pair<Int, List<MusicInfo>> {
    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DURATION
    )
    val selection = StringBuilder()
        .append(MediaStore.Audio.Media.DURATION).append(" >= ? AND ")
        .append(MediaStore.Audio.Media.SIZE).append(" >= ?")
    val args = arrayListOf(options.minDurationMs.toString(), options.minSizeBytes.toString())
    if (options.musicOnly) {
        selection.append(" AND ").append(MediaStore.Audio.Media.IS_MUSIC).append(" != ?")
        args.add("0")
    }
    val tracks = ArrayList<MusicInfo>()
    var rows = 0
    context.contentResolver.query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        projection,
        selection.toString(),
        args.toTypedArray(),
        MediaStore.Audio.Media.DATE_ADDED + " DESC"
    )?.use { cursor ->
        rows = cursor.count
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
        val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
        val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
        while (cursor.moveToNext()) {
            val path = cursor.getString(pathColumn)
            tracks.add(
                MusicInfo(
                    id = cursor.getLong(idColumn),
                    path = path,
                    name = cursor.getString(nameColumn),
                    size = cursor.getLong(sizeColumn),
                    duration = cursor.getLong(durationColumn),
                    invalid = path == null || !File(path).exists()
                )
            )
        }
    }
    return Pair(rows, tracks)
}
