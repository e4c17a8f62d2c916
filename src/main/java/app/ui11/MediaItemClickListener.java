/*
 * Serves two unrelated callbacks through two untyped fields whose real types depend on how the
 * instance is used. As an item-click listener both fields hold FeedbackFragment instances: a
 * footer row opens a gallery picker with crop and compression, and any other content row opens a
 * one-item media preview. As an f.a transform, the fields are a boolean array and a long array,
 * passed with the incoming ExperimentVariable to AbTestManager.applyIntervalCallback. Calling a
 * method whose casts don't match the constructor arguments throws ClassCastException.
 */
package app.ui11;

import app.list.BaseAdapter;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.netease.nimlib.abtest.config.ExperimentVariable;
import com.netease.nimlib.abtest.AbTestManager;
import com.netease.nimlib.util.f;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.text.AppHelper;
import app.coroutine.intrinsics.CommonUtils;

public final class MediaItemClickListener implements BaseAdapter.OnItemClickListener, f.a {
    public final Object host;
    public final Object target;

    /**
     * Argument order matters: the first becomes host (picker owner or boolean array), the second
     * target (preview launcher or long array).
     */
    public MediaItemClickListener(Object obj, Object obj2) {
        this.host = obj;
        this.target = obj2;
    }

    @Override // adapter.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter adapter, View view, int position) {
        FeedbackFragment owner = (FeedbackFragment) this.host;
        FeedbackFragment previewHost = (FeedbackFragment) this.target;
        String feedbackPath = FeedbackFragment.feedbackPath;
        Object item = adapter.getItem(position);
        // Null rows and rows that are not ContentData are ignored.
        ContentData contentData = item instanceof ContentData ? (ContentData) item : null;
        if (contentData == null) {
            return;
        }
        if (contentData.isFooter()) {
            PictureSelectionModel pictureWindowAnimationStyle = PictureSelector.create(owner).openGallery(1);
            pictureWindowAnimationStyle.c3();
            PictureSelectionConfig pictureSelectionConfig = pictureWindowAnimationStyle.iZ;
            pictureSelectionConfig.selectionMode = 1;
            // Free-style crop is enabled only when CommonUtils.isInterviewee() is false; crop
            // itself is switched on below either way.
            pictureSelectionConfig.freeStyleCropEnabled = !CommonUtils.isInterviewee();
            pictureSelectionConfig.isGif = false;
            pictureSelectionConfig.isCompress = true;
            pictureSelectionConfig.compressQuality = 30;
            pictureWindowAnimationStyle.n0(3, 4);
            pictureSelectionConfig.rotateEnabled = false;
            pictureWindowAnimationStyle.enableCrop(true);
            pictureSelectionConfig.enableCrop = true;
            // The picked result goes to a MediaPickListener2 bound to the owner, and the early
            // return keeps a footer tap from also opening a preview.
            pictureWindowAnimationStyle.iZ(new MediaPickListener2(owner));
            return;
        }
        // A non-footer row is converted to PreviewMediaData and shown alone, starting at index 0,
        // from the target fragment.
        PreviewMediaData[] previewMediaDataArr = {contentData.toPreviewMediaData()};
        int startIndex = PreviewMediaActivity.START_INDEX;
        PreviewMediaActivity.Launcher.start(previewHost, 0, AppHelper.toArrayList(previewMediaDataArr), false, null, null, false, null, 504);
    }

    @Override // com.netease.nimlib.p.f.a
    public final Object transform(Object obj) {
        return AbTestManager.applyIntervalCallback((boolean[]) this.host, (long[]) this.target, (ExperimentVariable) obj);
    }
}
