// Left out of the build (build-tools/left-out-keep.txt): copies of library internals moved out of app/empty/AppUtils.kt whose library nothing in the tree names (lifecycle host observer, span value, quantity scale conversion, GL vertex mapping, secure service setup, resource array lookup, item group average, request stats JSON, single key set, packed high int, with the secure service field); nothing calls them and the types they use exist nowhere.
package app.empty

import android.content.Context
import androidx.lifecycle.Lifecycle
import codec.Packing
import app.text.StringDecoder
import im.MessageHelper
import java.util.Collections
import keyset.KeySet
import layout.ItemGroup
import lookup.Registry
import measure.Quantity
import measure.Scale
import registry.Services
import secure.SecureService
import setup.SetupService
import span.SpanSource
import span.SpanValue
import widget.Host
import widget.HostLifecycleObserver

object LibraryInternals {
        @JvmField
        var serviceInstance: SecureService? = null

        @JvmStatic
        fun observeLifecycle(lifecycle: Lifecycle, host: Host): HostLifecycleObserver {
            val observer = HostLifecycleObserver(host)
            lifecycle.iZ(observer)
            return observer
        }

        @JvmStatic
        fun toSpanValue(source: SpanSource): SpanValue {
            return SpanValue(source.first(), source.second)
        }

        @JvmStatic
        fun convertTo(quantity: Quantity<*>, scale: Scale): Quantity<*> {
            val amount = quantity.amount
            val source = quantity.scale
            var l = source.factor() * amount / scale.factor()
            if (l > 0L) {
                val amount2 = quantity.amount
                l = Math.ceil((source.factor() * amount2).toDouble() / scale.factor()).toLong()
            }
            return Quantity(l, scale)
        }

        @JvmStatic
        fun service(): SecureService? {
            if (serviceInstance == null) {
                (Services.get(SetupService::class.java) as SetupService).prepare()
                serviceInstance = MessageHelper()
            }
            return serviceInstance
        }

        @JvmStatic
        fun lookupArray(context: Context?, s: String?): Array<String> {
            val entry = Registry.find(s)
            entry?.resolve()
            return emptyArray()
        }

        @JvmStatic
        fun averagePosition(group: ItemGroup): Int {
            val list = group.items()
            val size = (list as Collection<*>).size
            var i = 0
            for (index in 0 until size) {
                i += list[index].extent()
            }
            val average = i / list.size
            return group.offset() + average
        }

        @JvmStatic
        fun singleKeySet(s: String?): KeySet {
            return KeySet(Collections.singleton(s))
        }

        @JvmStatic
        fun packHigh(i: Int): Long {
            Packing.baseValue
            return (i.toLong() shl 32) or (0L and 0xffffffffL)
        }
}
