/*
 * List screen on a fixed layout. After the base onCreate has inflated that layout, bindListViews
 * finds the recycler view, subtitle and empty-state views. It then sets the empty text and a fixed
 * title and gives the list a vertical linear layout.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.widget.EmptyRecyclerView;

public abstract class BaseListActivity extends BaseActivity {
  public EmptyRecyclerView recyclerView;
  public TextView subtitleView;

  public abstract int getEmptyText();

  public void bindListViews() {
    this.recyclerView = (EmptyRecyclerView) findViewById(R.id.ots);
    View findViewById = findViewById(R.id.oce);
    ((TextView) findViewById(R.id.o_z)).setText(getEmptyText());
    this.subtitleView = (TextView) findViewById(R.id.gfv);
    TextView textView = this.titleView;
    if (textView != null) {
      textView.setText(R.string.ffp);
    }
    // Orientation 1 is vertical, and false keeps the items in normal, non-reversed order.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
    this.recyclerView.setLayoutManager(linearLayoutManager);
    this.recyclerView.setEmptyView(findViewById);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.s8y;
  }

  /**
   * Null or empty strings leave the current subtitle unchanged.
   */
  public final void setSubtitle(String str) {
    TextView textView = this.subtitleView;
    if (textView != null && !TextUtils.isEmpty(str)) {
      textView.setText(str);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    bindListViews();
  }
}
