// Stand-in for Google Maps' map (play-services-maps' renderer, which needs Play services): the map
// fragment that the app's layouts host in place of SupportMapFragment. It draws nothing; the GoogleMap
// it hands out keeps what is put on it (shapes, camera moves, settings such as my location).
package stubs.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class StandInMapFragment : SupportMapFragment() {

    /** A camera update: the CameraUpdateFactory call that made it, with its arguments. */
    data class CameraMove(val kind: String, val values: List<Any?>)

    /** The options of each shape (polygon, line, marker, ...) on the map, until it is removed. */
    val shapes = mutableListOf<Any>()

    /** The camera updates the map was moved or animated by, in order. */
    val cameraMoves = mutableListOf<CameraMove>()

    /** The map's and its UI settings' values as set (e.g. "MyLocationEnabled", "MyLocationButtonEnabled"). */
    val settings = mutableMapOf<String, Any?>()

    val map by lazy { GoogleMap(delegate(IGoogleMapDelegate::class.java, ::onMapCall)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /** The map is ready at once; like the real one, the callback runs on the main thread. */
    override fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate::class.java) { method, args ->
            ObjectWrapper.wrap(CameraMove(method.name, args.toList()))
        })
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    private fun onMapCall(method: Method, args: Array<Any?>): Any? = when {
        method.name.startsWith("add") && args.size == 1 -> args[0]!!.also { shapes += it }.let { options ->
            // A shape's remove() is its one call without arguments or result (a marker has several: it stays)
            val remove = method.returnType.methods.singleOrNull { it.returnType == Void.TYPE && it.parameterCount == 0 }
            delegate(method.returnType) { call, _ -> if (call == remove) shapes.remove(options) else null }
        }
        method.name.startsWith("moveCamera") || method.name.startsWith("animateCamera") ->
            cameraMoves.add(ObjectWrapper.unwrap<CameraMove>(args[0] as IObjectWrapper))
        method.name == "clear" -> shapes.clear()
        else -> null
    }

    /**
     * A delegate of [type] that hands each call to [answer], keeping what setX(value) sets for
     * isX() and getX(), and answering interfaces it returns with delegates of their own.
     */
    private fun <T> delegate(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T {
        val kept = if (type.`package` == IGoogleMapDelegate::class.java.`package`) settings else mutableMapOf()
        lateinit var self: Any
        self = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, arguments ->
            val args = arguments ?: emptyArray()
            val name = method.name
            val property = name.removePrefix("set").removePrefix("is").removePrefix("get")
            val answered = when {
                method.declaringClass == Any::class.java -> when (name) {
                    "equals" -> self === args[0]
                    "hashCode" -> System.identityHashCode(self)
                    else -> "${type.simpleName} stand-in"
                }
                method.returnType == java.lang.Boolean.TYPE && args.size == 1 && method.parameterTypes[0] == type -> self === args[0]
                name.startsWith("set") && args.size == 1 && method.parameterTypes[0].isPrimitive -> kept.put(property, args[0]).let { null }
                property != name && args.isEmpty() && property in kept -> kept[property]
                else -> answer(method, args)
            }
            answered ?: defaultFor(method.returnType)
        }
        return type.cast(self)
    }

    private fun defaultFor(type: Class<*>): Any? = when {
        type == java.lang.Boolean.TYPE -> false
        type == Integer.TYPE -> 0
        type == java.lang.Float.TYPE -> 0f
        type == java.lang.Double.TYPE -> 0.0
        type == java.lang.Long.TYPE -> 0L
        type.isInterface && type.name.contains(".maps.") -> delegate(type) { _, _ -> null }
        else -> null
    }
}
