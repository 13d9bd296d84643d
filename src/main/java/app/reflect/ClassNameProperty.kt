/*
 * Property reference whose get returns the receiver's simple class name.
 */
package app.reflect

import kotlin.jvm.internal.y_2

class ClassNameProperty(receiver: Any, ownerClass: Class<*>, name: String, signature: String, flags: Int) :
    y_2(receiver, ownerClass, name, signature, flags) {

    override fun get(): Any? = receiver.javaClass.simpleName
}
