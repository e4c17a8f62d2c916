package app.session3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.os.Parcelable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Exposes a Fragment and receives host create, resume and destroy callbacks: a service looked up
 * through RalraTia whose fragment is a page of the live tabs (MainFragmentProvider) and of the main
 * tabs (TabHostFragment), and through which RecordPreviewDialog shares and loads the anchor's
 * live-highlight records. Nothing in the tree implements it (no page in the tree is that fragment),
 * and every lookup takes it as optional: those tabs show LiveHomeFragment and PhotoWallFragment
 * instead, and the dialog neither shares nor loads.
 */
public interface FragmentHost {
    void onHostResume();
    Fragment getFragment();
    void onHostCreate();
    void onHostDestroy();

    /**
     * Shares one of the anchor's live-highlight records (a PublishMomentRecordContent, taken as the
     * Parcelable it is so it can travel in an Intent); source names the place it is shared from
     * (RecordPreviewDialog's banner passes its current record with "highlight_popup").
     */
    void share(FragmentActivity activity, Parcelable record, String source);

    /**
     * Loads the anchor's live-highlight records and hands the callback whether loading finished and
     * the records (RecordPreviewDialog passes a BannerListUpdater).
     */
    void loadRecords(Function2<? super Boolean, ? super List<?>, Unit> callback);
}
