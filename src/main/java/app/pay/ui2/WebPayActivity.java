/*
 * Shows the web payment layout for the PayOrder passed in the intent and keeps only its order id.
 * If the layout has a close button, a SettingsClickHandler given this activity and 1 handles it.
 * Leaving by back returns result code 10002 with the order id.
 */
package app.pay.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.base.paysdk.pay.model.PayOrder;
import com.alnera.video.vibe.R;

import app.support.Logger;
import app.text.AppHelper;
import app.ui11.SettingsClickHandler;

public class WebPayActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE= 0;
    public String orderId;

    static {
        new Logger.LogTag(AppHelper.getEmbeddedCopy("Web(Act)ivi*ty"));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppHelper.getEmbeddedCopy("ord(erI)d"), orderId);
        intent.putExtras(bundle);
        // setResult comes before super.onBackPressed, because the default back handling finishes
        // the activity and the result must be set before that.
        setResult(10002, intent);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d04);
        PayOrder payOrder = getIntent().getParcelableExtra(AppHelper.getEmbeddedCopy("pay(Ord)er"));
        // orderId is kept for the result sent on back.
        orderId = payOrder.getOrderId();
        String web_Url = getIntent().getStringExtra(AppHelper.getEmbeddedCopy("web(_ur)l"));
        AppCompatImageButton btn_close = findViewById(R.id.n07);
        if (null != btn_close){
            btn_close.setOnClickListener(new SettingsClickHandler(this,1));
        }
        FrameLayout pay = findViewById(R.id.nay);
    }

}
