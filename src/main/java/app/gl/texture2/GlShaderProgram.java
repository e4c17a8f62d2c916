/*
 * Compiles and links a vertex and fragment shader into one GLES program and caches the sources of
 * the last successful link. A repeat call with equal sources and a live handle returns true
 * without GL work. programHandle is -1 before any link, 0 after a failure and positive once
 * linked. Intermediate shader objects are deleted on every path that creates them.
 */
package app.gl.texture2;

import android.opengl.GLES20;
import android.util.Log;

import app.gl.offscreen.GlUtil;
import app.marker.Marker;
import app.text.AppHelper;

/**
 * Wrapper for a GLES program built from a vertex and a fragment shader
 */
public final class GlShaderProgram implements Marker {
  /**
   * GlDrawer reads this directly for lookups, and release sets it to 0.
   */
  public int programHandle;
  public String vertexSource;
  public String fragmentSource;

  public GlShaderProgram () {
    this.programHandle = -1;
  }

  /**
   * Both arguments must be non-null, since equals is called on them directly.
   */
  public final boolean linkProgram (String vertexSource, String fragmentSource) {
    // Cache hit needs both sources unchanged and a positive handle; after release sets the handle
    // to 0, the same sources are linked again.
    if (!(
        vertexSource.equals(this.vertexSource)
            && fragmentSource.equals(this.fragmentSource)
            && this.programHandle > 0
    )) {
      GlUtil.checkGlError(AppHelper.removeMarkers("cre(ate)Pro*gra+m s,tar-t"));

      // loadShader returning 0 is treated as a compile failure.
      int vertexShader = GlUtil.loadShader(35633, vertexSource);
      if (vertexShader == 0) {
        this.programHandle = 0;
      } else {
        int fragmentShader = GlUtil.loadShader(35632, fragmentSource);
        if (fragmentShader == 0) {
          // The already-compiled vertex shader is deleted so it does not outlive this failed
          // attempt.
          GLES20.glDeleteShader(vertexShader);
          this.programHandle = 0;
        } else {
          int program = GLES20.glCreateProgram();
          GlUtil.checkGlError(AppHelper.removeMarkers("glC(rea)teP*rog+ram"));
          if (program == 0) {
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), AppHelper.removeMarkers("Cou(ld )not* cr+eat,e p-rog.ram"));
          }

          GLES20.glAttachShader(program, vertexShader);
          GlUtil.checkGlError(AppHelper.removeMarkers("glA(tta)chS*had+er"));
          GLES20.glAttachShader(program, fragmentShader);
          GlUtil.checkGlError(AppHelper.removeMarkers("glA(tta)chS*had+er"));
          GLES20.glLinkProgram(program);
          int[] linkStatus = new int[1];
          GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
          // Any status other than 1 counts as failure; the info log is logged and the program is
          // deleted.
          if (linkStatus[0] != 1) {
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), AppHelper.removeMarkers("Cou(ld )not* li+nk ,pro-gra.m: "));
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
          }

          // Shader objects can be deleted once the link is attempted; attached shaders stay in use
          // until their program is deleted.
          GLES20.glDeleteShader(vertexShader);
          GLES20.glDeleteShader(fragmentShader);
          this.programHandle = program;
        }
      }

      // Sources are cached only on success, so after a failure the next call tries again.
      if (this.programHandle > 0) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        return true;
      }
      return false;
    }
    return true;
  }

  public final void useProgram () {
    GLES20.glUseProgram(this.programHandle);
    GlUtil.checkGlError(AppHelper.removeMarkers("glU(seP)rog*ram"));
  }
}
