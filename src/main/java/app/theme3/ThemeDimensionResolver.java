/*
 * Reads a color resource through the composition's current Context and its theme, then converts it
 * with AppUtils.colorFromArgb.
 */
package app.theme3;

import app.util2.AppUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.compose.runtime.Composer;

import androidx.core.content.res.ResourcesCompat;

public final class ThemeDimensionResolver
	{

		/**
		 * Must run during composition, because it reads LocalContext from composer. id must name a
		 * color resource, or ResourcesCompat.getColor throws.
		 */
		public static final long resolveDimension(int id, Composer composer)
			{
				Context ctx = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
				composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration());
				Resources res = ((Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
				android.content.res.Resources.Theme th = ctx.getTheme();

				return AppUtils.colorFromArgb(ResourcesCompat.getColor(res, id, th));
			}

	}
