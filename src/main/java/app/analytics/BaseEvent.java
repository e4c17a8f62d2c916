package app.analytics;

import app.filter.ForegroundTracker;
import app.text.AppHelper;
import ui.popup2.CommonUtils;

import gEW.aUw_2;
import gFD.K3;

import java.util.Map;

/**
 * Base parameters shared by every analytics event; subclasses add their own entries on top.
 */
public abstract class BaseEvent extends BucketCheck {
   public final String itemId;
   public final String sourcePath;
   public final String tagId;

   public BaseEvent(String sourcePath, String tagId, String itemId) {
      this.sourcePath = sourcePath;
      this.tagId = tagId;
      this.itemId = itemId;
   }

   @Override
   public Map<String, String> getParams() {
      // The foreground flag is read on each call, not at construction. Both version entries come
      // from one literal: one raw, one passed through formatVersion.
      K3[] pairs = new K3[]{new K3(AppHelper.removeMarkers("sou(rce)_pa*th"), this.sourcePath), new K3(AppHelper.removeMarkers("tag(_id"), this.tagId), new K3(AppHelper.removeMarkers("ite(m_i)d"), this.itemId), new K3(AppHelper.removeMarkers("for(egr)oun*d"), AppHelper.removeMarkers(ForegroundTracker.inForeground ? "1" : "0")), new K3(AppHelper.removeMarkers("sdk(_ve)r"), AppHelper.removeMarkers("1.5(.8")), new K3(AppHelper.removeMarkers("sdk(_ve)rc"), CommonUtils.formatVersion(AppHelper.removeMarkers("1.5(.8")))};
      return aUw_2.dba(pairs);
   }
}
