package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A bare screen base (AppCompatActivity). app.base.BaseActivity, which first named it, builds on
 * app.ui8.SecureActivity, the pay screens' base.
 */
public abstract class CoreActivity extends AppCompatActivity {
}
