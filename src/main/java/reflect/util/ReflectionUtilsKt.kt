/*
 * Reads the member properties and the primary constructor of a KClass through kotlin-reflect's
 * internal implementation classes. Visibility errors are suppressed so those internals compile,
 * and every cast assumes those implementation types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package reflect.util

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import org.jetbrains.kotlin.descriptors.ConstructorDescriptor

fun <T: Any> KClass<T>.memberProperties(): Collection<KProperty1<T,*>> {
    // Keeps only non-extension members that are KProperty1, so member extension properties are
    // dropped.
    return (this as KClassImpl<T>).data().allNonStaticMembers
        .filter { isNotExtension(it) && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>
}

fun <T : Any> KClass<T>.primaryConstructorOf(): KFunction<T>? {
    return (this as KClassImpl<T>).constructors.firstOrNull {
        ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary
    }
}

private fun isExtension(callable: KCallableImpl<*>) : Boolean {
    return callable.descriptor.extensionReceiverParameter != null
}

private fun isNotExtension(callable: KCallableImpl<*>) : Boolean {
    return isExtension(callable).not()
}
