/*
 * Non-final TextureDrawerBase that binds its texture to GL_TEXTURE_2D. It returns its shader pair
 * from marked strings passed through AppHelper.removeMarkers, and subclasses may override any of
 * these methods.
 */
package app.gl.texture2;

import android.opengl.GLES20;

import app.gl.offscreen.GlUtil;
import app.text.AppHelper;

/**
 * Drawer for a single 2D texture
 */
public class Texture2dDrawer extends TextureDrawerBase {
  private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D uTexture;\nvoid main() {\n    gl_FragColor = texture2D(uTexture, vTextureCoord);\n}\n";
  private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform mat4 uTextureMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTexturePosition;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTextureMatrix * aTexturePosition).xy;\n}\n";

  /**
   * Called from onPreDraw after the texture unit is selected, with the id stored by
   * updateTextureId.
   */
  @Override
  public void bindTexture(int textureId) {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e"));
  }

  @Override
  public String getFragmentShader() {
    // GlDrawer.prepare compiles this result; a compile failure makes prepare return false.
    return AppHelper.removeMarkers("pre(cis)ion* me+diu,mp -flo.at;/\nva0ryi1ng 2vec32 v4Tex5tur6eCo7ord8;\nu9nif:orm; sa<mpl=er2>D u?Tex@turAe;\nBvoiCd mDainE() F{\n G   Hgl_IFraJgCoKlorL = MtexNturOe2DP(uTQextRureS, vTTexUturVeCoWordX);\nY}\n");
  }

  @Override
  public String getVertexShader() {
    // Must provide every name looked up in prepare and innerPrepare, since a missing one gives
    // location -1 and prepare fails.
    return AppHelper.removeMarkers("uni(for)m m*at4+ uM,VPM-atr.ix;/\nun0ifo1rm 2mat34 u4Tex5tur6eMa7tri8x;\n9att:rib;ute< ve=c4 >aPo?sit@ionA;\naBttrCibuDte EvecF4 aGTexHturIePoJsitKionL;\nvMaryNingO vePc2 QvTeRxtuSreCToorUd;\nVvoiWd mXainY() Z{\n [   \\gl_]Pos^iti_on `= uaMVPbMatcrixd * eaPofsitgionh;\n i   jvTekxtulreCmoornd =o (upTexqturreMastritx *u aTvextwurexPosyitizon){.xy|;\n}}\n");
  }

  /**
   * Clears the GL_TEXTURE_2D binding on the active unit; onPostDraw selects that unit first.
   */
  @Override
  public void unbindTexture() {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e"));
  }
}
