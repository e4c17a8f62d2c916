package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lowest screen base of the pay screens; app.base.BaseActivity builds on it.
 */
public abstract class CoreActivity extends AppCompatActivity {
}
