/*
 * Computes two 4x4 matrices to fit a source aspect ratio into a destination aspect ratio.
 * KEEP_ASPECT changes only the scale matrix. CENTER_CROP changes the orthographic projection and,
 * when the source is wider, adds an x translation to the MVP. Which axis changes depends on
 * whether the source is at least as wide as the destination. The MVP is always projection times a
 * look-at view; other scale types leave the projection and scale as identity.
 */
package app.gl.offscreen;

import android.opengl.Matrix;

import app.marker.Marker;
import format.ScaleType;

// Utility class for scale calculations
public final class ScaleMatrices implements Marker {

    public static float[][] computeScaleMatrices(ScaleType scaleType,
                                                 int srcWidth, int srcHeight,
                                                 int dstWidth, int dstHeight) {
        float[] mvpMatrix = new float[16];
        float[] projectionMatrix = new float[16];
        float[] viewMatrix = new float[16];
        float[] scaleMatrix = new float[16];

        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(scaleMatrix, 0);

        // Example: a 1920x1080 source into a 1080x1080 destination gives a source ratio of about
        // 1.78 and a destination ratio of 1.0, so the first branch runs.
        float dstAspectRatio = (float) dstWidth / (float) dstHeight;
        float srcAspectRatio = (float) srcWidth / (float) srcHeight;

        float scaleX = 0;

        if (srcAspectRatio >= dstAspectRatio) // source is wider
        {
            switch (scaleType) {
                case CENTER_CROP:
                    float scaleXY = srcAspectRatio / dstAspectRatio; //the overlap
                    // In the example, left is -1.78 and right is 1.78 while y stays at plus or
                    // minus 1; scaleX = (1.78 - 1) / 2 is about 0.39 and later becomes an x
                    // translation.
                    Matrix.orthoM(projectionMatrix, 0, -srcAspectRatio / dstAspectRatio, scaleXY, -1.0f, 1.0f, 1f, 3f);
                    scaleX = (scaleXY - 1.0f) / 2.0f; // origin to left corner
                    break;
                case KEEP_ASPECT:
                    // Only y is scaled, by the destination ratio over the source ratio, which is
                    // about 0.56 in the example; x stays at 1.
                    Matrix.scaleM(scaleMatrix, 0, 1.0f, dstAspectRatio / srcAspectRatio, 1f);
                    break;
            }
        } else // destination is wider
        {
            switch (scaleType) {
                case CENTER_CROP:
                    // The vertical range is plus or minus the destination ratio over the source
                    // ratio; scaleX stays 0 here, so the MVP gets no translation.
                    Matrix.orthoM(projectionMatrix, 0, -1.0f, 1.0f, -dstAspectRatio / srcAspectRatio, dstAspectRatio / srcAspectRatio, 1f, 3f);
                    break;
                case KEEP_ASPECT:
                    // Only x is scaled, by the source ratio over the destination ratio, which is
                    // below 1 in this branch.
                    Matrix.scaleM(scaleMatrix, 0, srcAspectRatio / dstAspectRatio, 1f, 1f);
                    break;
            }
        }
        // The eye is at z=1 looking at the origin with y up; with the projections' near plane at 1
        // and far plane at 3, geometry at z=0 lies one unit away, inside that range.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f);
        // MVP is projection times view; for scale types other than CENTER_CROP the projection is
        // still identity.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.translateM(mvpMatrix, 0, scaleX, 0.0f, 0.0f);

        // Index 0 holds the scale matrix and index 1 the MVP.
        return new float[][]{scaleMatrix, mvpMatrix};
    }
}
