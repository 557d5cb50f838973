/*
 * Uses type's class loader; a type that is not an interface makes newProxyInstance throw
 * IllegalArgumentException.
 */
package v5

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object a_2 {
    // A proxy of the interface type whose calls go to handler.
    @JvmStatic
    fun e(type: Class<*>, handler: InvocationHandler?): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}
