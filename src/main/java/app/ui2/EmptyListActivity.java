/*
 * Payment screen built around a vertical list with a registered empty view. Subclasses provide
 * only the empty-state text resource, while this class fixes the layout and wires the list in
 * initViews.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.paysdk.pay.widget.EmptyRecyclerView;
import com.alnera.video.vibe.R;

public abstract class EmptyListActivity extends BasePayActivity {
    public EmptyRecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.sh4;
    }

    public abstract int getEmptyText();

    /**
     * Called from onCreate after super.onCreate has set the layout, which these lookups depend on.
     * messageView may still be null at this point, hence its check.
     */
    public void initViews() {
        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.ots);
        View findViewById = findViewById(R.id.oov);
        ((TextView) findViewById(R.id.oon)).setText(getEmptyText());
        TextView textView = (TextView) findViewById(R.id.ooy);
        TextView textView2 = this.messageView;
        if (textView2 != null) {
            textView2.setText(R.string.fe2);
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setEmptyView(findViewById);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }
}
