/*
 * Wraps class loading, method lookup and reflective invocation so that failures become null
 * results. Each method first asks CrashShield whether ReflectionUtil is marked as crashing and, if
 * so, returns null without trying. The failure a call expects, such as a missing class or method,
 * returns null silently. Any other Throwable goes to CrashShield.handleThrowable before null is
 * returned. Callers therefore cannot tell a miss, a crashing state or a reported error apart from
 * the result alone.
 */
package util.reflect

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import crashshield.CrashShield

// Every lookup returns null instead of throwing; unexpected failures are reported to the crash shield
internal object ReflectionUtil {
    /**
     * Class.forName uses ReflectionUtil's own class loader and runs the class's static
     * initialisers, so an error thrown there lands in the Throwable branch and is reported.
     */
    @JvmStatic
    fun classForName(className: String): Class<*>? {
        return if (CrashShield.isCrashing(ReflectionUtil::class.java)) {
            null
        } else try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectionUtil::class.java)
            null
        }
    }

    @JvmStatic
    fun loadClassWithContext(context: Context, className: String): Class<*>? {
        if (CrashShield.isCrashing(ReflectionUtil::class.java)) {
            return null
        }
        return try {
            context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectionUtil::class.java)
            null
        }
    }

    @JvmStatic
    fun getDeclaredMethodSafely(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        if (CrashShield.isCrashing(ReflectionUtil::class.java)) {
            return null
        }
        return try {
            clazz.getDeclaredMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectionUtil::class.java)
            null
        }
    }

    @JvmStatic
    fun getMethodSafely(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        if (CrashShield.isCrashing(ReflectionUtil::class.java)) {
            return null
        }
        return try {
            clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectionUtil::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (CrashShield.isCrashing(ReflectionUtil::class.java)) {
            return null
        }
        return try {
            val o = obj?.let { clazz.cast(it) }
            method.invoke(o,*args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectionUtil::class.java)
            null
        }
    }
}
