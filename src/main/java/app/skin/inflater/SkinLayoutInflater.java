/*
 * Supplies views to a LayoutInflater and gives each new view a font and skin bindings.
 * onCreateView tries builders in order until one returns a view: the wrapper hook when host is
 * set, a fixed switch of known tag names, each framework package prefix for dotless tags, and
 * finally the tag as a full class name through the cached reflective createView. A created
 * TextView then gets a typeface taken from its attributes, its style, its text appearance or the
 * skin default. Skinnable resource references go into a ViewTextBinder kept in
 * skinAttrs.observers, and update() re-applies every stored binder.
 */
package app.skin.inflater;

import typeface.TextAppearanceAttrs;

import typeface.TypefaceCache;

import app.skin.attr.SkinAttrConfig;

import app.skin.attr.ViewTextBinder;

import app.skin.attr.Attribute;

import com.alnera.lib.images.LayoutInflaterHooks;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatToggleButton;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.lib.strings.obfuscator.skin.manager.SkinManager;

import app.text.AppHelper;

import app.strings.StringUtils2;

import text.TextJoin;

import resources.AppResources;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public final class SkinLayoutInflater implements LayoutInflater.Factory2, Observer {
    /**
     * Parameter types of the two-argument view constructor that takes the context and the XML
     * attributes; createView looks up exactly this signature, so a class without it cannot be
     * built here.
     */
    public final Class<? extends Object>[] constructorSignature = new Class[]{Context.class, AttributeSet.class};
    /**
     * Maps a fully qualified class name to its constructor; only successful lookups are stored, so
     * a name that fails to load is looked up again on every inflation.
     */
    public final HashMap<String, Constructor<? extends View>> constructorCache = new HashMap<>();
    /**
     * Package prefixes tried in array order for tag names without a dot; the first prefix that
     * yields a view wins, so the order decides between classes that share a simple name.
     */
    public final String[] widgetPackagePrefixes = {AppHelper.removeMarkers("and(roi)d.w*idg+et."), AppHelper.removeMarkers("and(roi)d.v*iew+."), AppHelper.removeMarkers("and(roi)d.w*ebk+it."), AppHelper.removeMarkers("and(roi)d.a*pp."), AppHelper.removeMarkers("and(roi)dx.*app+com,pat-.wi.dge/t.")};
    /**
     * When non-null, the wrapper hook gets the first chance at every tag; while null the hook is
     * skipped entirely.
     */
    public SkinHost host;
    /**
     * Shared by every view this factory creates; its observer list gains one binder for each view
     * that carries skinnable references.
     */
    public final SkinAttrConfig skinAttrs = new SkinAttrConfig();

    public interface SkinHost {
    }

    public SkinLayoutInflater() {
        AppHelper.removeMarkers("Ski(nLa)you*tIn+fla,ter-Fac.tor/y");
    }

    /**
     * Builds a view from a fully qualified class name, using the context's class loader and the
     * (Context, AttributeSet) constructor. Every failure is swallowed and yields null: a missing
     * class, a class that is not a View, a missing constructor, or a constructor that throws. A
     * null result lets onCreateView move on to its next candidate name.
     */
    public final View createView(Context context, AttributeSet attributeSet, String str) {
        Constructor<? extends View> constructor = this.constructorCache.get(str);
        if (constructor == null) {
            try {
                Class<? extends View> viewClass = context.getClassLoader().loadClass(str).asSubclass(View.class);
                Class<?>[] parameterTypes = new Class[2];
                parameterTypes[0] = this.constructorSignature[0];
                parameterTypes[1] = this.constructorSignature[1];
                constructor = viewClass.getConstructor(parameterTypes);
                // Cached only after getConstructor succeeds, so later calls with the same name
                // skip class loading and lookup.
                this.constructorCache.put(str, constructor);
            } catch (Exception ignored) {
            }
        }
        // A cached constructor can still fail here, for example when the view's own constructor
        // throws; that also ends in null rather than an exception.
        if (constructor != null) {
            try {
                return constructor.newInstance(context, attributeSet);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        // The single-argument Factory entry point forwards with a null parent; the lookup below
        // does not use the parent.
        return onCreateView(null, str, context, attributeSet);
    }

    @Override
    public final View onCreateView(View view, String nameString, Context context, AttributeSet attributeSet) {
        // Stays null unless at least one skinnable reference is recorded; the immediate apply step
        // near the end checks it.
        ViewTextBinder viewTextBinder = null;
        View instantiateLayoutViewFactory = null;
        // A non-null result from the hook skips every later builder, including the switch below.
        if (this.host != null) {
            instantiateLayoutViewFactory = LayoutInflaterHooks.WrapperFactory.createWrappedView(context, attributeSet, nameString);
        }
        if (instantiateLayoutViewFactory == null) {
            // Switching on hashCode narrows each tag to one candidate, and every case then
            // confirms with equals. A different name with the same hash leaves the view null and
            // falls through to the reflective paths. Matched names are built directly, without
            // reflection.
            switch (nameString.hashCode()) {
                case 1413872058:
                    if (nameString.equals(AppHelper.removeMarkers("Aut(oCo)mpl*ete+Tex,tVi-ew"))) {
                        instantiateLayoutViewFactory = new AppCompatAutoCompleteTextView(context, attributeSet);
                    }
                    break;
                case -937446323:
                    if (nameString.equals(AppHelper.removeMarkers("Ima(geB)utt*on"))) {
                        instantiateLayoutViewFactory = new AppCompatImageButton(context, attributeSet);
                    }
                    break;
                case -658531749:
                    if (nameString.equals(AppHelper.removeMarkers("See(kBa)r"))) {
                        instantiateLayoutViewFactory = new AppCompatSeekBar(context, attributeSet);
                    }
                    break;
                case 1125864064:
                    if (nameString.equals(AppHelper.removeMarkers("Ima(geV)iew"))) {
                        // This case and four others build wrapper classes rather than AppCompat
                        // widgets; all of them receive the same context and attribute set.
                        instantiateLayoutViewFactory = new ImageViewWrapper(context, attributeSet);
                    }
                    break;
                case 2001146706:
                    if (nameString.equals(AppHelper.removeMarkers("But(ton"))) {
                        instantiateLayoutViewFactory = new AppCompatButton(context, attributeSet);
                    }
                    break;
                case -1346021293:
                    if (nameString.equals(AppHelper.removeMarkers("Mul(tiA)uto*Com+ple,teT-ext.Vie/w"))) {
                        instantiateLayoutViewFactory = new AppCompatMultiAutoCompleteTextView(context, attributeSet);
                    }
                    break;
                case -1946472170:
                    if (nameString.equals(AppHelper.removeMarkers("Rat(ing)Bar"))) {
                        instantiateLayoutViewFactory = new AppCompatRatingBar(context, attributeSet);
                    }
                    break;
                case 1601505219:
                    if (nameString.equals(AppHelper.removeMarkers("Che(ckB)ox"))) {
                        instantiateLayoutViewFactory = new CheckBoxWrapper(context, attributeSet);
                    }
                    break;
                case -339785223:
                    if (nameString.equals(AppHelper.removeMarkers("Spi(nne)r"))) {
                        instantiateLayoutViewFactory = new AppCompatSpinner(context, attributeSet);
                    }
                    break;
                case -1455429095:
                    if (nameString.equals(AppHelper.removeMarkers("Che(cke)dTe*xtV+iew"))) {
                        instantiateLayoutViewFactory = new AppCompatCheckedTextView(context, attributeSet);
                    }
                    break;
                case -938935918:
                    if (nameString.equals(AppHelper.removeMarkers("Tex(tVi)ew"))) {
                        instantiateLayoutViewFactory = new TextViewWrapper(context, attributeSet);
                    }
                    break;
                case 776382189:
                    if (nameString.equals(AppHelper.removeMarkers("Rad(ioB)utt*on"))) {
                        instantiateLayoutViewFactory = new RadioButtonWrapper(context, attributeSet);
                    }
                    break;
                case 799298502:
                    if (nameString.equals(AppHelper.removeMarkers("Tog(gle)But*ton"))) {
                        instantiateLayoutViewFactory = new AppCompatToggleButton(context, attributeSet);
                    }
                    break;
                case 1666676343:
                    if (nameString.equals(AppHelper.removeMarkers("Edi(tTe)xt"))) {
                        instantiateLayoutViewFactory = new EditTextWrapper(context, attributeSet);
                    }
                    break;
                default:
                    break;
            }
        }
        if (instantiateLayoutViewFactory == null) {
            // Bare tag names are tried against the framework widget packages
            if (-1 == StringUtils2.indexOf(nameString, '.', 0, false, 6)) {
                // Each prefix is joined with the tag name and passed to createView, stopping at
                // the first non-null view; a dotless tag that no prefix can build falls through to
                // the next step.
                for (String str : this.widgetPackagePrefixes) {
                    instantiateLayoutViewFactory = createView(context, attributeSet, TextJoin.concat(str, new StringBuilder(), nameString));
                    if (instantiateLayoutViewFactory != null) {
                        break;
                    }
                }
            }
        }
        // Last resort, treating the tag as a full class name; dotted custom view tags take this
        // path, and for dotless tags it retries the bare name after every prefix failed.
        if (instantiateLayoutViewFactory == null) {
            instantiateLayoutViewFactory = createView(context, attributeSet, nameString);
        }
        if (instantiateLayoutViewFactory != null) {
            // Font handling covers TextView and all its subclasses, so the buttons, check boxes
            // and edit texts built above also get a typeface.
            if (instantiateLayoutViewFactory instanceof TextView) {
                TextView textView = (TextView) instantiateLayoutViewFactory;
                Typeface typeface = textView.getTypeface();
                // A view whose current typeface is already one of the cached typefaces keeps it,
                // so fonts loaded earlier are not loaded again; a null typeface always goes
                // through resolution.
                if (typeface == null || !TypefaceCache.cache.containsValue(typeface)) {
                    Context viewContext = textView.getContext();
                    // A one-element attribute array, so it can be passed to
                    // obtainStyledAttributes, where index 0 then holds the font attribute.
                    int[] fontAttrs = {SkinManager.INSTANCE.getFontAttrId()};
                    int textAppearanceId = -1;
                    String fontPath = null;
                    String resourceEntryName = null;
                    try {
                        // The attribute's entry name lets the raw AttributeSet be searched by name
                        // with no namespace; if the id is unknown, the name stays null and this
                        // first source is skipped.
                        resourceEntryName = viewContext.getResources().getResourceEntryName(fontAttrs[0]);
                    } catch (Resources.NotFoundException ignored) {
                    }
                    if (resourceEntryName != null) {
                        // A positive resource id means the XML gave a reference, so its string is
                        // read; otherwise the literal attribute text is taken, which is null when
                        // the attribute is absent.
                        int attributeResourceValue = attributeSet.getAttributeResourceValue(null, resourceEntryName, -1);
                        if (attributeResourceValue > 0) {
                            fontPath = viewContext.getString(attributeResourceValue);
                        } else {
                            fontPath = attributeSet.getAttributeValue(null, resourceEntryName);
                        }
                        // A value made of the marker followed by digits is treated as a theme
                        // attribute id: the digits after the first character, e.g. "123", are
                        // parsed and resolved through the view's theme. Only a resolved string
                        // value (TypedValue.TYPE_STRING, 3) replaces the path.
                        if (fontPath != null && fontPath.startsWith(AppHelper.removeMarkers("?")) && fontPath.length() > 1) {
                            String substring = fontPath.substring(1);
                            if (TextUtils.isDigitsOnly(substring)) {
                                int parseInt = Integer.parseInt(substring);
                                TypedValue typedValue = new TypedValue();
                                viewContext.getTheme().resolveAttribute(parseInt, typedValue, true);
                                if (typedValue.type == 3) {
                                    CharSequence charSequence = typedValue.string;
                                    if (charSequence != null) {
                                        fontPath = charSequence.toString();
                                    }
                                }
                            }
                        }
                    }
                    // Second source: obtainStyledAttributes also consults the view's style and
                    // theme defaults, not only the tag's own attributes. An empty result or any
                    // exception becomes null, and recycle runs in finally so the TypedArray is
                    // always released.
                    if (TextUtils.isEmpty(fontPath)) {
                        TypedArray styledAttributes = viewContext.obtainStyledAttributes(attributeSet, fontAttrs);
                        if (styledAttributes != null) {
                            try {
                                fontPath = styledAttributes.getString(0);
                                if (TextUtils.isEmpty(fontPath)) {
                                    fontPath = null;
                                }
                            } catch (Exception ignored) {
                                fontPath = null;
                            } finally {
                                styledAttributes.recycle();
                            }
                        } else {
                            fontPath = null;
                        }
                    }
                    // Third source: the text appearance style the view refers to. textAppearanceId
                    // stays -1 when none is set, and the font lookup below is skipped only when
                    // reading the id threw.
                    if (TextUtils.isEmpty(fontPath)) {
                        int[] textAppearanceAttrs = TextAppearanceAttrs.textAppearanceAttrs;
                        TypedArray appearanceAttributes = viewContext.obtainStyledAttributes(attributeSet, textAppearanceAttrs);
                        boolean appearanceFailed = false;
                        if (appearanceAttributes != null) {
                            try {
                                textAppearanceId = appearanceAttributes.getResourceId(0, -1);
                            } catch (Exception ignored) {
                                appearanceFailed = true;
                            } finally {
                                appearanceAttributes.recycle();
                            }
                        }
                        // Cleared so an empty string from an earlier source cannot carry on; only
                        // the text appearance lookup can set it again.
                        fontPath = null;
                        if (!appearanceFailed) {
                            // Reads the font attribute from the text appearance style resource
                            // itself; a missing attribute gives null.
                            TypedArray appearanceFontAttributes = viewContext.obtainStyledAttributes(textAppearanceId, fontAttrs);
                            if (appearanceFontAttributes != null) {
                                try {
                                    fontPath = appearanceFontAttributes.getString(0);
                                } catch (Exception ignored) {
                                    fontPath = null;
                                } finally {
                                    appearanceFontAttributes.recycle();
                                }
                            }
                        }
                    }
                    // When no source yields a path, the skin manager's default font path is used.
                    if (fontPath == null) {
                        fontPath = SkinManager.INSTANCE.getDefaultFontPath();
                    }
                    // An empty path means no font is loaded and the view keeps its typeface; a
                    // null result from loadTypeface likewise leaves the view unchanged.
                    if (fontPath.length() > 0) {
                        Typeface loadTypeface = TypefaceCache.loadTypeface(textView.getContext().getAssets(), fontPath);
                        if (loadTypeface != null) {
                            textView.setTypeface(loadTypeface);
                        }
                    }
                }
            }
            SkinAttrConfig skinAttrConfig = this.skinAttrs;
            if (skinAttrConfig != null) {
                // Collects every listed attribute whose value is a resource reference, pairing its
                // name with the resolved id.
                ArrayList<Attribute> arrayList = new ArrayList<>();
                int attributeCount = attributeSet.getAttributeCount();
                for (int i = 0; i < attributeCount; i++) {
                    String attributeName = attributeSet.getAttributeName(i);
                    // Only names listed in SkinAttrConfig are considered; literal values are
                    // skipped because they hold no id to resolve again later.
                    if (skinAttrConfig.attributeNames.contains(attributeName)) {
                        String attributeValue = attributeSet.getAttributeValue(i);
                        // Values are expected as one of two markers followed by a decimal id, so
                        // the text after the first character parses straight to the id, e.g. "123"
                        // gives 123.
                        if (attributeValue.startsWith(AppHelper.removeMarkers("?")) || attributeValue.startsWith(AppHelper.removeMarkers("@"))) {
                            int resId;
                            if (attributeValue.startsWith(AppHelper.removeMarkers("?"))) {
                                // Theme attribute: resolve it to the referenced resource id
                                int[] themeAttrs = {Integer.parseInt(attributeValue.substring(1))};
                                // obtainStyledAttributes resolves the attribute against the view
                                // context's theme; an attribute the theme does not set yields id
                                // 0, which is still recorded.
                                TypedArray typedArray = instantiateLayoutViewFactory.getContext().obtainStyledAttributes(themeAttrs);
                                resId = typedArray.getResourceId(0, 0);
                                typedArray.recycle();
                            } else {
                                resId = Integer.parseInt(attributeValue.substring(1));
                            }
                            arrayList.add(new Attribute(attributeName, resId));
                        }
                    }
                }
                // A binder is created only when at least one reference qualified, so views without
                // skinnable attributes are never tracked.
                if (!arrayList.isEmpty()) {
                    viewTextBinder = new ViewTextBinder();
                    viewTextBinder.setView(instantiateLayoutViewFactory);
                    viewTextBinder.setAttributes(arrayList);
                    // Kept among the binders update() refreshes when the skin changes.
                    skinAttrConfig.observers.add(viewTextBinder);
                }
            }
            // Values are applied right away only while AppResources.enabled is false; otherwise
            // the binder's values are applied when update() runs.
            if (!AppResources.enabled && viewTextBinder != null) {
                viewTextBinder.applyAttributes();
            }
        }
        // Null tells the LayoutInflater to fall back to its own view creation for this tag.
        return instantiateLayoutViewFactory;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        SkinAttrConfig skinAttrConfig = this.skinAttrs;
        if (skinAttrConfig != null) {
            // The raw list holds only ViewTextBinder instances, since onCreateView adds nothing
            // else, so this cast holds.
            for (ViewTextBinder viewTextBinder : (ArrayList<ViewTextBinder>) skinAttrConfig.observers) {
                viewTextBinder.applyAttributes();
            }
        }
    }
}
