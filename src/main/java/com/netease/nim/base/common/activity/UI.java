/*
 * Base activity that logs creation and destruction and routes the menu key to onMenuKeyDown. The
 * action bar home item and the toolbar navigation icon both go to onNavigateUpClicked, which by
 * default calls onBackPressed. setToolBar looks its view up by id, so the layout must already be
 * set; afterwards setTitle keeps the toolbar title in step.
 */
package com.netease.nim.base.common.activity;

import app.audio2.AppLogger;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.text.AppHelper;

import com.netease.nim.base.common.util.ReflectionUtil;

public abstract class UI extends AppCompatActivity {
    /**
     * Static, so one Handler on the main looper is shared by every UI instance once getHandler
     * first creates it.
     */
    private static Handler handler;

    private boolean destroyed = false;

    // Invokes a FragmentManager method by reflection before back handling.
    private void invokeFragmentManagerNoteStateNotSaved() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        ReflectionUtil.invokeMethod(fragmentManager,
                AppHelper.removeMarkers("not(eSt)ate*Not+Sav,ed"),
                null);
    }

    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    private Toolbar toolbar;

    /**
     * Unchecked cast: a wrong T fails with ClassCastException where the caller assigns it, and an
     * unknown id gives null.
     */
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public boolean isDestroyedCompatible() {
        return isDestroyedCompatible17();
    }

    @Override
    public void onBackPressed() {
        invokeFragmentManagerNoteStateNotSaved();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.info(
                AppHelper.removeMarkers("ui"),
            AppHelper.removeMarkers("act(ivi)ty:* ") + getClass().getSimpleName() + AppHelper.removeMarkers(" on(Cre)ate*()")
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.INSTANCE.info(
                AppHelper.removeMarkers("ui"),

                AppHelper.removeMarkers("act(ivi)ty:* ") + getClass().getSimpleName() + AppHelper.removeMarkers(" on(Des)tro*y()")
        );
        destroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the menu key the result of onMenuKeyDown is returned directly, so super.onKeyDown is
        // never called for it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return onMenuKeyDown();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击ActionBar的返回按钮时的回调方法。默认执行onBackPressed();
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the home item as handled, so super never sees it.
            case android.R.id.home:
                onNavigateUpClicked();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setTitle(CharSequence title) {
        // toolbar stays null until setToolBar runs, so before that only the activity title
        // changes.
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findView(toolBarId);
        // titleString is applied after titleId, so a non-empty string wins when both are set.
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (!TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        setSupportActionBar(toolbar);
        // Without isNeedNavigate no icon or click listener is set; the zero inset puts the title
        // right beside the icon.
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });
        }
    }

    public void showKeyboard(boolean isShow) {
        // The system service is cast to InputMethodManager.
        InputMethodManager imm = (InputMethodManager) getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod"));
        if (isShow) {
            // With no focused view there is nothing to show input for, so the keyboard is
            // force-toggled instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a focused view's window token; with no focus this does nothing.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * ***************************** 菜单键响应 *********************************
     */

    public boolean onMenuKeyDown() {
        // Returns false by default; subclasses override this to consume the menu key.
        return false;
    }
}
