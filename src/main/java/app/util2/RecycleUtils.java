/*
 * Static state and helpers that release the images of off-screen views and flag them for
 * restoration. Pages report visibility through onPageShown and onPageHidden, which act only while
 * active is set. Outside low memory, a hidden group is only remembered in hiddenGroups; under low
 * memory, HiddenGroupTask is posted to the main handler to recycle its images. Showing a group
 * posts RecoverGroupTask. Detached ImageViews queued in pendingImages by RecycleAttachListener are
 * recycled together by recycleAllPending on certain onTrimMemory levels. A view is recycled only
 * when its onp tag is a RecycleTag.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.MemoryOptManager;
import app.text.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alnera.lib.images.ImageRequests;
import com.alnera.video.vibe.R;

import format.LogFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class RecycleUtils {
    /**
     * Starts null; the static initializer does not assign it.
     */
    public static RecycleAttachListener attachListener;

    public static final String TAG;
    public static boolean enabled;
    public static boolean active;
    /**
     * The default of -1 matches no branch in RecycleAttachListener, so detaching does nothing
     * until a mode is set.
     */
    public static int recycleMode;

    /**
     * Not final because onPageHidden replaces it with a pruned list.
     */
    public static ArrayList<WeakReference<ViewGroup>> hiddenGroups;
    /**
     * Final and cleared in place by recycleAllPending.
     */
    public static final ArrayList<WeakReference<ImageView>> pendingImages;

    // 已回收的图片数量
    public static int recycledCount;

    /**
     * onPageShown
     */
    public static synchronized void onPageShown(ViewGroup group) {
        // Synchronized on the class like onPageHidden, so their changes to hiddenGroups do not
        // interleave. Recovery is posted even for a group that was never hidden, because
        // RecoverGroupTask checks the ons flag itself.
        if (!active) {
            return;
        }

        if (MemoryOptManager.isDebug()) {
            Log.d(TAG, AppHelper.removeMarkers("onP(age)Sho*wn:") + group);
        }

        // 取消隐藏
        RecoverGroupTask task = new RecoverGroupTask(group);
        ((Handler) MemoryOptManager.getMainHandler()).post(task);

        // Removes the first reference pointing at this group. The break avoids calling next()
        // after the list has been modified.
        Iterator<WeakReference<ViewGroup>> iter = hiddenGroups.iterator();
        while (iter.hasNext()) {
            WeakReference<ViewGroup> ref = iter.next();
            if (ref.get() == group) {
                hiddenGroups.remove(ref);
                break;
            }
        }
    }

    public static void onTrimMemory(int level) {
        if (MemoryOptManager.isDebug()) {
            String sb = LogFormatter.concat("onT(rim)Mem*ory+:", new StringBuilder(), level);
            Log.d(TAG, sb);
        }

        // Level 5 clears the low-memory flag, levels 15, 60 and 80 recycle every pending image,
        // and any other level does nothing. This method is not gated by active.
        if (level == 5) {
            MemoryOptManager.lowMemory = false;
        } else if (level == 80 || level == 15 || level == 60) {
            recycleAllPending();
        }
    }

    /**
     * onPageHidden
     */
    public static synchronized void onPageHidden(ViewGroup group) {
        if (!active) {
            return;
        }

        if (MemoryOptManager.isDebug()) {
            Log.d(TAG, AppHelper.removeMarkers("onP(age)Hid*den+:") + group);
        }

        /**
         * 不需要回收，隐藏 group 即可
         */
        if (!MemoryOptManager.lowMemory) {

            // 检查ViewGroup是否已经在列表中
            Iterator<WeakReference<ViewGroup>> iter = hiddenGroups.iterator();
            // Identity check that keeps the same group from being stored twice. If it is already
            // present, the method returns without adding.
            while (iter.hasNext()) {
                WeakReference<ViewGroup> ref = iter.next();
                if (ref.get() == group) {
                    return;
                }
            }
            hiddenGroups.add(new WeakReference<>(group));

            // 如果ViewGroup太多，清理列表
            if (hiddenGroups.size() > 100) {
                // Pruning runs only once the list grows past 100 and keeps the references whose
                // views are still alive. For example, 101 entries with 30 cleared leave 71. If all
                // are alive, the list stays above 100 and pruning repeats on each add. The local
                // name active shadows the static flag only inside this block.
                ArrayList<WeakReference<ViewGroup>> active = new ArrayList<>();
                // 移除已失效的引用
                Iterator<WeakReference<ViewGroup>> i2 = hiddenGroups.iterator();
                while (i2.hasNext()) {
                    WeakReference<ViewGroup> ref = i2.next();
                    if (ref.get() != null) {
                        active.add(ref);
                    }
                }
                hiddenGroups = active;
            }
            // Outside low memory, the images stay loaded. The code below recycles only when
            // lowMemory is set, and it does not add the group to hiddenGroups.
            return;
        }

        /**
         * 资源回收
         */
        HiddenGroupTask task = new HiddenGroupTask(group);
        ((Handler) MemoryOptManager.getMainHandler()).post(task);
    }

    /**
     * 资源恢复
     */
    public static void recoverImage(ImageView imageView) {
        // Tag onp holds the per-view marker object. recycleImage acts only when that object is a
        // RecycleTag, and sets tag ona to true when it does.
        Object data = imageView.getTag(R.id.onp);
        if (MemoryOptManager.isDebug()) {
            Log.i(AppHelper.removeMarkers("Ima(geR)ecy*cle+Uti,ls"), "recovery data:" + data + ", view:" + imageView);
        }

        /**
         * 已回收（置空）的视图
         */
        if ((data != null) && (data instanceof RecycleTag)) {
            Object i1 = imageView.getTag(R.id.ona);
            if ((i1 != null) && (i1 instanceof Boolean) && ((Boolean) i1)) {
                RecycleTag resData = (RecycleTag) data;
            }
        } else if ((data != null) && (data instanceof RecycleMarker)) {
            RecycleMarker resData = (RecycleMarker) data;
        }
    }

    /**
     * 资源回收
     */
    public static boolean recycleImage(ImageView imageView) {
        // Returns true only when the view has a drawable and its onp tag is a RecycleTag. A view
        // without a drawable returns false without logging.
        boolean v = false;

        /**
         * 如果 imageView 设置过，那么需要回收
         */
        Drawable mDrawable = imageView.getDrawable();
        if (mDrawable != null) {
            Object data = imageView.getTag(R.id.onp);
            if ((data != null) && (data instanceof RecycleMarker)) {
                RecycleMarker marker = (RecycleMarker) data;
            }

            /**
             * 判断是否 data 合法
             */
            if ((data != null) && (data instanceof RecycleTag)) {

                if (MemoryOptManager.isDebug()) {
                    String data0 = "recycle data:" + data;
                    Log.i(AppHelper.removeMarkers("Ima(geR)ecy*cle+Uti,ls"), data0);
                }

                // Glide request canceled
                RequestManager requestManager = ImageRequests.findRequestManager(imageView);
                if (requestManager != null) {
                    requestManager.clear(imageView);
                } else {
                    Context context = imageView.getContext();
                    Activity activity = (context instanceof Activity) ? (Activity) context : null;
                    if (activity == null) {
                        // 逐层解开 ContextWrapper 查找 Activity
                        Context base = imageView.getContext();
                        // Stops at the first Activity or at a context that is not a wrapper. For
                        // example, a ContextThemeWrapper around an Activity yields the Activity
                        // after one step.
                        while ((base instanceof ContextWrapper) && !(base instanceof Activity)) {
                            base = ((ContextWrapper) base).getBaseContext();
                        }
                        activity = (base instanceof Activity) ? (Activity) base : null;
                    }
                    if (activity != null) {
                        if (!activity.isDestroyed()) {
                            Glide.with(activity.getApplicationContext()).clear(imageView);
                        }
                    } else {
                        Context viewContext = imageView.getContext();
                        if (viewContext != null) {
                            Context applicationContext = viewContext.getApplicationContext();
                            if (applicationContext != null) {
                                Glide.with(applicationContext).clear(imageView);
                            }
                        }
                    }
                }
                // The drawable is dropped only after the Glide request is cleared. Tag ona set to
                // true is what recoverImage later checks.
                imageView.setImageDrawable(null);

                // 回收标记
                imageView.setTag(R.id.ona, Boolean.TRUE);
                v = true;
            } else {

                if (MemoryOptManager.isDebug()) {
                    String data0 = "" + "recycle data:" + data + ", return";
                    Log.i(AppHelper.removeMarkers("Ima(geR)ecy*cle+Uti,ls"), data0);
                }

                v = false;
            }
        }

        if (v) {
            // Incremented only here, once per successful recycle, across all calls.
            recycledCount++;

            if (MemoryOptManager.isDebug()) {
                StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("rec(ycl)e:"));
                sb.append(recycledCount).append(AppHelper.removeMarkers(", "));
                sb.append(imageView.toString());
                Log.d(TAG, sb.toString());
            }
        }

        return v;
    }

    /**
     * Recycles each live view in the queue and skips cleared references. The whole list is cleared
     * afterwards, so views whose recycle returned false are not retried. Not synchronized.
     */
    public static void recycleAllPending() {
        if (!pendingImages.isEmpty()) {
            if (MemoryOptManager.isDebug()) {
                Log.d(TAG, AppHelper.removeMarkers("rec(ycl)eAl*lDe+tac,hIm-age.Vie/ws!"));
            }
            int i2 = 0;

            for (WeakReference<ImageView> ref : pendingImages) {
                ImageView imageView = ref.get();
                if (imageView != null) {
                    boolean i1 = recycleImage(imageView);
                    if (i1) {
                        i2++;
                    }
                }
            }

            if (MemoryOptManager.isDebug()) {
                String sb = AppHelper.removeMarkers("rec(ycl)eAl*lDe+tac,hIm-age.Vie/ws 0end1:") + i2;
                Log.d(TAG, sb);
            }
            pendingImages.clear();
        }
    }

    /**
     * 从group及其子视图中回收图片
     */
    public static void recycleChildren(ViewGroup group) {
        // Walks the subtree depth first and recycles only ImageViews that are attached to a
        // window. Other leaf views are ignored, and a null group returns at once.
        if (group == null) {
            return;
        }

        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child instanceof ViewGroup) {
                recycleChildren((ViewGroup) child);
            } else if (child instanceof ImageView) {
                if (child.isAttachedToWindow()) {
                    recycleImage((ImageView) child);
                }
            }
        }
    }

    /**
     * 从group中恢复图片
     */
    public static void recoverGroup(ViewGroup group) {
        // Mirrors recycleChildren: depth first, and only attached ImageViews are passed to
        // recoverImage.
        if (group == null) {
            return;
        }

        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child instanceof ViewGroup) {
                recoverGroup((ViewGroup) child);
            } else if (child instanceof ImageView) {
                if (child.isAttachedToWindow()) {
                    recoverImage((ImageView) child);
                }
            }
        }
    }

    static {
        // Both switches start false, so neither the listener nor the page callbacks do anything
        // until other code turns them on.
        TAG = AppHelper.removeMarkers("Rec(ycl)eUt*ils");

        /**
         * 相当于总开关
         */
        // whether enabled
        enabled = false;

        /**
         * 工作开关
         */
        // whether activated or not
        active = false;

        recycleMode = -1;

        hiddenGroups = new ArrayList<>();
        pendingImages = new ArrayList<WeakReference<ImageView>>();
        recycledCount = 0;
    }
}
