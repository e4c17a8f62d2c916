package app.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.DateTimePicker;

import app.text.StringDecoder.AppHelper;

/**
 * 滑轮显示风格的日期选择器dialog
 */
public final class DateTimePickerDialog extends BottomSheetDialog implements android.view.View.OnClickListener {

    /**
     * 选择时间回调接口
     */
    public interface OnMillisChangedListener {
        void onMillisChanged(long time);
    }


    public static final class DialogParams {

        public Context context;// Screen context

        public OnMillisChangedListener listener;// 返回的时间

        public long minMillis; // 时间区间开始时间

        public long maxMillis; // 时间区间截止时间

        public long defaultMillis; // 默认时间

        public String message; // 提示信息

        public String cancelText; // 取消文本

        public String confirmText; // 确定文本

        public String hourLabel; // 小时单位

        public String dayLabel; // 日单位

        public String monthLabel; // 月单位

        public int[] displayTypes; // 显示滑轮类型

        public int themeColor; // 主题颜色

    }

    public DialogParams params;

    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    public LinearLayout container;
    public DateTimePicker picker;

    public BottomSheetBehavior<FrameLayout> behavior;
    public long selectedMillis;

    public DateTimePickerDialog(Context context) {
        super(context);

        if (params == null) {
            params = new DialogParams();
            params.context      = context;
            params.cancelText   =context.getString(R.string.iva);
            params.confirmText = context.getString(R.string.ivw);
            params.hourLabel    =AppHelper.removeMarkers("");
            params.dayLabel     =AppHelper.removeMarkers("");
            params.monthLabel   =AppHelper.removeMarkers("");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dco);
        super.onCreate(savedInstanceState);

        FrameLayout bottomSheet = getDelegate().findViewById(R.id.nls);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        cancelButton    =findViewById(R.id.nlm);
        confirmButton   =findViewById(R.id.nly);
        picker          =findViewById(R.id.nl1);
        messageView     =findViewById(R.id.gjk);
        container       =findViewById(R.id.od7);

        behavior        =BottomSheetBehavior.from(bottomSheet);

        LinearLayout.LayoutParams lp   =new LinearLayout.LayoutParams(container.getLayoutParams());
        lp.setMargins(0,0,0,0);
        container.setLayoutParams(lp);
        container.setBackgroundResource(R.drawable.jy1);

        if (!TextUtils.isEmpty(params.message)) {
            messageView.setText(params.message);
        }

        if (cancelButton != null) {
            cancelButton.setText(params.cancelText);
        }

        if (confirmButton != null) {
            confirmButton.setText(params.confirmText);
        }

        picker.showLabel = true;
        picker.refreshLabels();
        picker.hourLabel = params.hourLabel;
        picker.dayLabel = params.dayLabel;
        picker.monthLabel = params.monthLabel;
        picker.refreshLabels();
        if (params.displayTypes == null) {
            // 默认显示类型
            params.displayTypes = new int[]{0, 1, 2};
        }
        picker.setDisplayType(params.displayTypes);
        picker.setMinMillisecond(params.minMillis);
        picker.setMaxMillisecond(params.maxMillis);
        picker.setDefaultMillisecond(params.defaultMillis);
        picker.setTextSize(15);

        if (params.themeColor != 0)
        {
            // 设置Picker主题颜色

            picker.setThemeColor(params.themeColor);
            // 设置确定按钮颜色
            confirmButton.setTextColor(params.themeColor);
        }


        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        picker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(long timestamp) {
                selectedMillis = timestamp;
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (behavior != null) {

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    @Override
    public final void onClick(View v) {

        dismiss();

        if (v.getId() == R.id.nly ) {// Confirm
            if (params != null && params.listener != null) {// has result listener callback
                params.listener.onMillisChanged(selectedMillis);
            }
        }

        dismiss();
    }


}
