/*
 * Concrete TextureDrawerBase that binds textures on the numeric target 36197 rather than
 * GL_TEXTURE_2D. Its shader sources come from running marked strings through
 * AppHelper.removeMarkers, and GlDrawer.prepare compiles whatever that returns.
 */
package app.gl.texture2;

import android.opengl.GLES20;

import app.gl.offscreen.GlUtil;
import app.text.AppHelper;

/**
 * Drawer for a single external OES texture
 */
public final class OesTextureDrawer extends TextureDrawerBase {
  /**
   * Binds on the same target that unbindTexture clears, so onPostDraw releases this binding.
   */
  @Override
  public void bindTexture(int textureId) {
    GLES20.glBindTexture(36197, textureId);
    GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e"));
  }

  @Override
  public void unbindTexture() {
    GLES20.glBindTexture(36197, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e"));
  }

  /**
   * If the returned source fails to compile, loadShader gives 0 and prepare returns false.
   */
  @Override
  public String getFragmentShader() {
    return AppHelper.removeMarkers(
            "#ex(ten)sio*n G+L_O,ES_-EGL._im/age0_ex1ter2nal3 : 4req5uir6e\n" +
            "p7rec8isi9on :med;ium<p f=loa>t;\n" +
            "?var@yinAg vBec2C vTDextEureFCooGrd;H\n" +
            "unIifoJrm KsamLpleMrExNterOnalPOESQ uTRextSureT;\n" +
            "vUoidV maWin(X) {Y\n" +
            "  Z  g[l_F\\rag]Col^or _= t`extaureb2D(cuTedxtuere,f vTgexthureiCoojrd)k;\n" +
            "}l\n");
  }

  /**
   * This source must declare the attribute and uniform names that prepare and innerPrepare look
   * up, or their locations are -1 and prepare returns false.
   */
  @Override
  public String getVertexShader() {
    return AppHelper.removeMarkers(
            "uni(for)m m*at4+ uM,VPM-atr.ix;/\n" +
            "un0ifo1rm 2mat34 u4Tex5tur6eMa7tri8x;\n" +
            "9att:rib;ute< ve=c4 >aPo?sit@ionA;\n" +
            "aBttrCibuDte EvecF4 aGTexHturIePoJsitKionL;\n" +
            "vMaryNingO vePc2 QvTeRxtuSreCToorUd;\n" +
            "VvoiWd mXainY() Z{\n" +
            " [   \\gl_]Pos^iti_on `= uaMVPbMatcrixd * eaPofsitgionh;\n" +
             " i   jvTekxtulreCmoornd =o (upTexqturreMastritx *u aTvextwurexPosyitizon){.xy|;\n" +
            "}}\n");
  }
}
