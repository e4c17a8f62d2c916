package format;

/**
 * How a source frame is fitted into a target of another aspect ratio (ScaleMatrices builds the
 * matrices for each). CENTER_CROP fills the target and crops the overflow; KEEP_ASPECT scales the
 * frame down so all of it shows. Constants are in order of first use; the video sources start at
 * CENTER_CROP.
 */
public enum ScaleType {
    CENTER_CROP,
    KEEP_ASPECT
}
