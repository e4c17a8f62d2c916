/*
 * Binds each setting row to its name, its current value and a change indicator that is shown only
 * when the option can be changed.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.SettingOption;

import app.recycler.BaseAdapter;
import app.recycler.BaseViewHolder;

/**
 设置选项列表，右侧显示当前取值
 */
final public class SettingOptionAdapter extends BaseAdapter {

    public SettingOptionAdapter(){
        super(R.layout.s_j, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SettingOption settingOption = (SettingOption)item;
        if(helper == null || settingOption == null) {
            return;
        }
        helper.setText(R.id.gtd,settingOption.getOptionName());
        // The indicator is visible only when the option can be changed.
        helper.setVisible(R.id.o__, settingOption.getCanChange());
        TextView value = (TextView) helper.getView(R.id.gja);
        value.setText(settingOption.getValue());
        // Removes all compound drawables, so a recycled value text shows no icon left from
        // earlier.
        value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


}
