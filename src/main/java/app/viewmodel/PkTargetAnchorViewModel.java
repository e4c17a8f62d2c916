/*
 * View model that exposes a PK target anchor's nickname and avatar URL as LiveData and reads them
 * back without nulls.
 */
package app.viewmodel;

import com.alnera.video.vibe.lib_commons.model.live.PKTargetAnchorInfo;

import app.livedata.StringLiveData;
import app.text.AppHelper;

import androidx.lifecycle.ViewModel;

public final class PkTargetAnchorViewModel extends ViewModel {
   public final StringLiveData nicknameLiveData = new StringLiveData(null);
   public final StringLiveData avatarLiveData = new StringLiveData(null);

   public final void updateAnchorInfo(PKTargetAnchorInfo anchorInfo) {
      // A null anchorInfo leaves both values unchanged. Null fields are replaced by a fallback
      // string from AppHelper.removeMarkers, so this method never posts null.
      if (anchorInfo != null) {
         String nickname = anchorInfo.getNickname();
         String nicknameValue;
         if (nickname != null) {
            nicknameValue = nickname;
         } else {
            nicknameValue = AppHelper.removeMarkers("");
         }

         this.nicknameLiveData.setValue(nicknameValue);
         String avatarUrl = anchorInfo.getAvatarUrl();
         String avatarValue;
         if (avatarUrl != null) {
            avatarValue = avatarUrl;
         } else {
            avatarValue = AppHelper.removeMarkers("");
         }

         this.avatarLiveData.setValue(avatarValue);
      }
   }

   /**
    * Before any update the LiveData holds null, so the getter returns the same fallback string
    * instead.
    */
   public final String getNickname() {
      String it = this.nicknameLiveData.getValue();
      if (it != null) {
         return it;
      } else {
         return AppHelper.removeMarkers("");
      }
   }

   public final String getAvatarUrl() {
      String avatarUrl = this.avatarLiveData.getValue();
      return avatarUrl != null ? avatarUrl : AppHelper.removeMarkers("");
   }
}
