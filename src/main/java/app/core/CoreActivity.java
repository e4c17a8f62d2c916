package app.core;

import app.ui8.SecureActivity;

/**
 * The lowest screen base of the pay screens; app.base.BaseActivity builds on it. It is the pay
 * screens' SecureActivity (screenshots kept out by the screenshot setting, page fragments shown
 * with showFragment, as NativePayActivity shows its HistoryFragment and progress pages).
 */
public abstract class CoreActivity extends SecureActivity {
}
