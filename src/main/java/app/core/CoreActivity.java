package app.core;

import app.ui8.SecureActivity;

/**
 * The lowest screen base of the pay screens; app.base.BaseActivity builds on it. It is the pay
 * screens' SecureActivity (screenshot rule, showFragment for the page fragments) under the name
 * BaseActivity's import gives it.
 */
public abstract class CoreActivity extends SecureActivity {
}
