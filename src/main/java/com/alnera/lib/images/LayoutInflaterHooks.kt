/*
 * Hooks layout inflation so that the views created for an activity's layouts can be replaced by
 * wrapper views. The lifecycle callbacks install a WrapperFactory on the inflater of the activity
 * and on the inflater of the window's decor view context. They do this at pre-create on API 29 and
 * above, where the framework delivers that callback, and at create below API 29. When a tag is
 * inflated, the factory first asks the AppCompat delegate, then tries the widgetPackages prefixes,
 * and finally lets createWrappedView pick a wrapper from the resulting class name. installFactory
 * must run before inflation, because both onCreateView overloads rely on the inflater clone and
 * delegate it stores.
 */
package com.alnera.lib.images

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.LayoutInflater.Factory
import android.view.LayoutInflater.Factory2
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.removeMarkers
import com.alnera.lib.images.wrapper.CheckBoxWrapper
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.lib.images.wrapper.EditTextWrapper
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.lib.images.wrapper.LinearLayoutWrapper
import com.alnera.lib.images.wrapper.NImageViewWrapper
import com.alnera.lib.images.wrapper.ProgressBarWrapper
import com.alnera.lib.images.wrapper.RadioButtonWrapper
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper
import com.alnera.lib.images.wrapper.TextViewWrapper
import com.alnera.lib.images.wrapper.ViewWrapper
import java.lang.reflect.Method

class LayoutInflaterHooks {
    /**
     * Activity callbacks built on ActivityTracker. They install the factories and close the raw
     * stream held by StreamHolder whenever an activity starts.
     */
    class LayoutInflaterLifecycleCallbacks : ActivityTracker() {
        companion
        object {
            /**
             * Uses a separate WrapperFactory for each context, because every factory keeps the
             * cloned inflater and delegate of the context it was installed on. The decor view
             * context is reached through the window, so that step is skipped when the activity has
             * no window.
             */
            @JvmStatic
            fun installFactories(activity: Activity) {

                val wrapperFactory = WrapperFactory()
                wrapperFactory.installFactory(activity)
                Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("onA(cti)vit*yPr+eCr,eat-ed"))
                if (activity.window != null) {
                    WrapperFactory().installFactory(activity.window.decorView.context)
                }
            }
        }

        /**
         * Runs before the activity's own onCreate, so the factory is already in place when the
         * content view is inflated.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPreCreated(activity, savedInstanceState)
            installFactories(activity)
        }

        /**
         * If StreamHolder's last instance still holds a rawStream, it is closed here on every
         * activity start.
         */
        override fun onActivityStarted(activity: Activity) {
            val lastInstance = StreamHolder.lastInstance
            if (lastInstance != null) {
                val ins = lastInstance.rawStream
                if (ins != null) {
                    try {
                        ins.close()
                        // Cleared only after close succeeds, so a close that throws leaves the
                        // stream set, and it is tried again at the next start.
                        lastInstance.rawStream = null
                        Log.d(removeMarkers("Pac(kag)eIm*age+Rec,ove-r"), removeMarkers("clo(se )res"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * When ControllerLookup found a controller class, this hands the controller a
         * ViewWrapperCallback around a new WrapperFactory. Otherwise it only logs, and only on
         * older API levels.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val controllerClass = ControllerLookup.controllerClass
            if (controllerClass != null) {
                val obj = WrapperFactory()
                val callback = ViewWrapperCallback(obj)
                // Register the callback on the controller's INSTANCE via reflection; failures are ignored
                try {
                    // The controller is expected to expose a static INSTANCE field;
                    // field.get(null) reads it without a receiver.
                    val field = controllerClass.getField("INSTANCE")
                    var method: Method? = null
                    val instance = field.get(null)
                    // Takes the first public method with this name, whatever its parameters are.
                    // If none is found, the exception thrown below ends in the empty catch.
                    for (candidate in controllerClass.methods) {
                        if (candidate.name == "registerViewWrapperCallback") {
                            method = candidate
                            break
                        }
                    }
                    if (method == null) {
                        throw RuntimeException(removeMarkers("not( fo)und* re+gis,ter-Vie.wWr/app0erC1all2bac3k"))
                    }
                    // The call passes the activity and the callback, and its Boolean result is not
                    // used. Any exception, including a failed cast, is swallowed.
                    method.invoke(instance, activity, callback) as Boolean
                } catch (e: Throwable) {
                }
            } else {
                if (Build.VERSION.SDK_INT < 29) Log.e(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("not( fo)und* Sk+inL,ayo-utI.nfl/ate0rFa1cto2ry,3 Pr4e-c5rea6tio7n i8s n9ot :bei;ng <cal=led>. r?eco@verA noBt wCorkDing"))
            }
            // Below API 29 the pre-create callback never arrives, so this is the only place the
            // factories are installed there.
            if (Build.VERSION.SDK_INT < 29) installFactories(activity)
        }
    }

    companion
    object {
        val lock: Any = Any()
        var instance: LayoutInflaterHooks? = null
        /**
         * Prefixes, each ending in a separator, tried in array order for tags without a dot; the
         * first prefix that yields a view wins. The AppCompat and ConstraintLayout entries come
         * from those library classes' own packages. isWidgetClass matches qualified names against
         * the same list.
         */
        val widgetPackages: Array<String> = arrayOf(removeMarkers("and(roi)d.v*iew+."), removeMarkers("and(roi)d.w*idg+et."), AppCompatImageView::class.java.getPackage().getName() + removeMarkers("."), removeMarkers("and(roi)d.w*ebk+it."), removeMarkers("and(roi)d.a*pp."), ConstraintLayout::class.java.getPackage().getName() + removeMarkers("."))
        /**
         * Finds a resource id for an attribute. It first reads attrs under the given namespace. If
         * that gives 0 and attributeName is not the excluded name, it resolves attr from a style:
         * defStyleRes when non-zero, otherwise the style resource that attrs references under that
         * excluded name. The result is 0 when nothing is found.
         */
        @JvmStatic
        fun resolveAttrResourceId(context: Context?, attributeName: String, attrs: AttributeSet?, attr: Int, defStyleRes: Int): Int {
            // With no attributes and no default style there is nothing to look in.
            if (attrs == null && defStyleRes == 0) {
                return 0
            }
            var resId = 0
            if (attrs != null) resId = attrs.getAttributeResourceValue(removeMarkers("htt(p:/)/sc*hem+as.,and-roi.d.c/om/0apk1/re2s/a3ndr4oid"), attributeName, 0)
            if (resId == 0 && attributeName != removeMarkers("sty(le") && context != null && attr != 0) {
                val sref = defStyleRes
                // attrs cannot be null here when defStyleRes is 0, because the early return
                // already covered attrs null with defStyleRes 0.
                var styleResId = if (sref != 0) sref else attrs!!.getAttributeResourceValue(null, removeMarkers("sty(le"), 0)
                if (styleResId != 0) {
                    // With a null set, the value comes only from the theme and styleResId. Index 0
                    // is attr, because it is the only requested entry. The TypedArray must be
                    // recycled after use.
                    val a = context.theme.obtainStyledAttributes(
                            null,
                            intArrayOf(attr),
                            0,
                            styleResId)
                    resId = a.getResourceId(0, 0)
                    a.recycle()
                }
            }
            return resId
        }
    }

    /**
     * Factory2 that builds each view through the AppCompat delegate or the widget prefixes and
     * then swaps it for a wrapper when createWrappedView knows the class name.
     */
    class WrapperFactory : Factory2 {
        /**
         * Null until installFactory runs; while it is null, createViewFromPrefixes returns null.
         */
        var inflater: LayoutInflater? = null
        /**
         * Set only when installFactory is given an AppCompatActivity; it is asked first, so
         * AppCompat's own widget substitution still happens.
         */
        var delegate: Factory2? = null
        /**
         * A tag without a dot, such as Button, is tried under each prefix in turn. A prefix whose
         * class fails to load just throws and is skipped. A dotted name such as a.b.MyView is
         * created as written.
         */
        fun createViewFromPrefixes(name: String, attrs: AttributeSet): View? {
            var view: View? = null
            if (-1 == name.indexOf('.')) {
                for (color in widgetPackages) {
                    try {
                        view = inflater?.createView(name, color, attrs)
                    } catch (e: Exception) {
                    }
                    if (view != null) break
                }
            } else {
                try {
                    view = inflater?.createView(name, null, attrs)
                } catch (e: Exception) {
                }
            }
            return view
        }

        /**
         * Puts this factory on the context's inflater. The public setter is used when no Factory2
         * is set. The catch also covers an inflater that has only a Factory set, where the setter
         * throws. The forced paths below run only when no controller class was found. return@run
         * leaves only the run block, so the delegate and the clone are stored on every path.
         */
        fun installFactory(context: Context) {
            val inflater = LayoutInflater.from(context)
            run {
                try {
                    if (inflater.factory2 == null) {
                        inflater.factory2 = this
                        return@run
                    }
                } catch (e: Exception) {
                }
                if (ControllerLookup.controllerClass == null) {
                    if (Build.VERSION.SDK_INT <= 28) try { // Reset mFactorySet so the factory can be set again
                        val setFactory = LayoutInflater::class.java.getDeclaredField("mFactorySet")
                        setFactory.isAccessible = true
                        setFactory[inflater] = false
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Once the flag is reset, the public setter accepts the factory again. The
                    // reflective branch writes the fields directly: this factory goes into both
                    // when no Factory exists; otherwise a merger of this factory and the existing
                    // pair goes into both.
                    if (Build.VERSION.SDK_INT <= 28) {
                        inflater.factory2 = this
                    } else try {
                        val mFactory2 = LayoutInflater::class.java.getDeclaredField("mFactory2")
                        val mFactory = LayoutInflater::class.java.getDeclaredField("mFactory")
                        mFactory2.isAccessible = true
                        mFactory.isAccessible = true
                        val existingFactory = mFactory[inflater]
                        val existingFactory2 = mFactory2[inflater]
                        if (existingFactory == null) {
                            mFactory2[inflater] = this
                            mFactory[inflater] = this
                        } else {
                            // Constructor arguments are the first Factory and Factory2, then the
                            // second pair. Passing this factory first means it is consulted before
                            // the existing factories, which act only when it returns null.
                            val constructor = Class.forName(removeMarkers("and(roi)d.v*iew+.La,you-tIn.fla/ter0\$Fa1cto2ryM3erg4er"))
                                    .getDeclaredConstructor(Factory::class.java, Factory2::class.java, Factory::class.java, Factory2::class.java)
                            constructor.isAccessible = true
                            val mergeFactory = constructor.newInstance(this, this, existingFactory, existingFactory2)
                            mFactory2[inflater] = mergeFactory
                            mFactory[inflater] = mergeFactory
                        }
                    } catch (ex: Exception) {
                        // If merging fails, both fields are overwritten with this factory alone,
                        // and the earlier factories are dropped.
                        try {
                            val mFactory2 = LayoutInflater::class.java.getDeclaredField("mFactory2")
                            val mFactory = LayoutInflater::class.java.getDeclaredField("mFactory")
                            mFactory2.isAccessible = true
                            mFactory.isAccessible = true
                            mFactory2[inflater] = this
                            mFactory[inflater] = this
                        } catch (ex2: Exception) {
                            ex2.printStackTrace()
                        }
                    }
                }
            }
            // Depends on the activity's AppCompat delegate also being a Factory2.
            if (context is AppCompatActivity) delegate = (context as AppCompatActivity).delegate as Factory2
            // The clone keeps the same context and is the inflater createViewFromPrefixes uses.
            this.inflater = inflater.cloneInContext(inflater.context)
        }

        /**
         * Order of work is delegate, then prefixes, then wrapper. When a wrapper is chosen, the
         * view made earlier is discarded and serves only for its class name. Otherwise that view,
         * possibly null, is returned, and null lets LayoutInflater create the view itself.
         */
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            var view = if (delegate != null) delegate!!.onCreateView(name, context, attrs) else null
            view = if (view != null) view else createViewFromPrefixes(name, attrs)
            // name is a non-null String, so this branch runs on every call. When no view was made,
            // the tag name itself is matched.
            if (view != null || name != null) {
                val viewWraper: View? = createWrappedView(context, attrs, if (view != null) view.javaClass.getSimpleName() else name)
                if (viewWraper != null) view = viewWraper
            }
            return view
        }

        /**
         * Same path as the overload above; parent is only passed on to the delegate.
         */
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            var view = if (delegate != null) delegate!!.onCreateView(parent, name, context, attrs) else null
            view = if (view != null) view else createViewFromPrefixes(name, attrs)
            if (view != null || name != null) {
                val viewWraper: View? = createWrappedView(context, attrs, if (view != null) view.javaClass.getSimpleName() else name)
                if (viewWraper != null) view = viewWraper
            }
            return view
        }

        companion
        object {
            /**
             * The first branch whose name matches wins, comparing the name either with bare names
             * or, through isWidgetClass, with a prefix plus that name. The wrapper is built fresh
             * from context and attrs, so it applies the XML attributes itself rather than copying
             * the earlier view. Null or unmatched names are logged and return null.
             */
            @JvmStatic
            fun createWrappedView(context: Context, attrs: AttributeSet, viewName: String?): View? {
                if (viewName != null) {
                    if (viewName == removeMarkers("Vie(w")) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Vi*ewW+rap,per"))
                        return ViewWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Ima(geV)iew") || viewName == removeMarkers("App(Com)pat*Ima+geV,iew") || isWidgetClass(viewName, removeMarkers("Ima(geV)iew")) || isWidgetClass(viewName, removeMarkers("App(Com)pat*Ima+geV,iew"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Im*age+Vie,wWr-app.er"))
                        return ImageViewWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Tex(tVi)ew") || viewName == removeMarkers("App(Com)pat*Tex+tVi,ew") || viewName == removeMarkers("Mat(eri)alT*ext+Vie,w") || isWidgetClass(viewName, removeMarkers("Tex(tVi)ew")) || isWidgetClass(viewName, removeMarkers("App(Com)pat*Tex+tVi,ew"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Te*xtV+iew,Wra-ppe.r"))
                        return TextViewWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Edi(tTe)xt") || viewName == removeMarkers("App(Com)pat*Edi+tTe,xt") || isWidgetClass(viewName, removeMarkers("Edi(tTe)xt")) || isWidgetClass(viewName, removeMarkers("App(Com)pat*Edi+tTe,xt"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Ed*itT+ext,Wra-ppe.r"))
                        return EditTextWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Che(ckB)ox") || viewName == removeMarkers("App(Com)pat*Che+ckB,ox") || isWidgetClass(viewName, removeMarkers("Che(ckB)ox")) || isWidgetClass(viewName, removeMarkers("App(Com)pat*Che+ckB,ox"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Ch*eck+Box,Wra-ppe.r"))
                        return CheckBoxWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Rad(ioB)utt*on") || viewName == removeMarkers("App(Com)pat*Rad+ioB,utt-on") || isWidgetClass(viewName, removeMarkers("Rad(ioB)utt*on")) || isWidgetClass(viewName, removeMarkers("App(Com)pat*Rad+ioB,utt-on"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Ra*dio+But,ton-Wra.ppe/r"))
                        return RadioButtonWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Con(str)ain*tLa+you,t") || isWidgetClass(viewName, removeMarkers("Con(str)ain*tLa+you,t"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Co*nst+rai,ntL-ayo.utW/rap0per"))
                        return ConstraintLayoutWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Fra(meL)ayo*ut") || isWidgetClass(viewName, removeMarkers("Fra(meL)ayo*ut"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Fr*ame+Lay,out-Wra.ppe/r"))
                        return FrameLayoutWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Rel(ati)veL*ayo+ut") || isWidgetClass(viewName, removeMarkers("Rel(ati)veL*ayo+ut"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Re*lat+ive,Lay-out.Wra/ppe0r"))
                        return RelativeLayoutWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Lin(ear)Lay*out") || isWidgetClass(viewName, removeMarkers("Lin(ear)Lay*out"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Li*nea+rLa,you-tWr.app/er"))
                        return LinearLayoutWrapper(context, attrs)
                    } else if (viewName == removeMarkers("Pro(gre)ssB*ar") || isWidgetClass(viewName, removeMarkers("Pro(gre)ssB*ar"))) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) Pr*ogr+ess,Bar-Wra.ppe/r"))
                        return ProgressBarWrapper(context, attrs)
                    } else if (viewName == NImageViewWrapper::class.java.getSuperclass().getName() || viewName == NImageViewWrapper::class.java.getSuperclass().getSimpleName()) {
                        Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate) NI*mag+eVi,ewW-rap.per"))
                        return NImageViewWrapper(context, attrs)
                    } else Log.i(removeMarkers("Lay(out)Inf*lat+erW,rap-per"), removeMarkers("cre(ate)d v*iew+ = ") + viewName)
                }
                return null
            }

            /**
             * Only an exact prefix-plus-name string returns true; subclasses or classes in other
             * packages return false.
             */
            @JvmStatic
            fun isWidgetClass(className: String, superClass: String): Boolean {
                for (color in widgetPackages) if (className == color + superClass) return true
                return false
            }
        }
    }
}
