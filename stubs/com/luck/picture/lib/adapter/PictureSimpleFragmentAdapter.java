// Stand-in for PictureSelector 2.x (com.luck.picture.lib.adapter): PictureSimpleFragmentAdapter, the
// pager adapter of the preview screen. Written from its callers in this tree (shrunk name iZ = the
// previewed media list), which append to the list and refresh the adapter. Pages are plain image
// views with no image loaded. onBackPressed is the preview screen the page taps close (OnCallBackActivity, as in the
// library); app.ui9.PreviewClickListener kind 5 is the library's page tap lambda that calls it.
package com.luck.picture.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSimpleFragmentAdapter extends PagerAdapter {

    /** The previewed media. */
    public List<LocalMedia> iZ = new ArrayList<>();

    /** The preview screen a page tap closes; none is set by the stand-in, so a tap does nothing. */
    public OnCallBackActivity onBackPressed;

    /** The preview screen's close step (PicturePreviewActivity implements it in the library). */
    public interface OnCallBackActivity {
        void onActivityBackPressed();
    }

    @Override
    public int getCount() {
        return iZ == null ? 0 : iZ.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setTag(iZ.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
