/*
 * Resolves a class to a same-named counterpart under another package root, falling back to the
 * given class when no counterpart can be loaded. getClassName rewrites the class's fully qualified
 * name onto that root, and getClass tries to load the result by reflection. The public methods
 * then build a fragment, an Intent or a plain object from the class getClass returns. When no root
 * is given, it comes from BaseApp.packageName(), read once on first use.
 */
package com.ixrotec.autopartage.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.base.BaseFragment
import timber.log.Timber

object OverrideChecker {

    /**
     * While false, debugLog discards every message; set it to true to trace look-ups through
     * Timber.
     */
    private val debug = false

    private val defaultPackageName by lazy { BaseApp.packageName() }

    private fun debugLog(message: String) {
        if (debug) {
            Timber.d(message)
        }
    }

    private fun getClass(clazz: Class<*>, packageName: String?): Class<*> {
        debugLog("[getClass] clazz: $clazz | packageName: $packageName")

        val className = getClassName(clazz, packageName ?: defaultPackageName)
        debugLog("ClassName: $className")

        try {
            // The rewritten name must be a class present in the app; a ClassNotFoundException is
            // swallowed so the caller gets the original class back.
            val extClass = Class.forName(className)
            debugLog("Extended class \"$className\" found")
            return extClass
        } catch (e: ClassNotFoundException) {
            debugLog("Extended class \"$className\" not found")
        }
        return clazz
    }

    private fun getClassName(clazz: Class<*>, packageName: String): String {
        val nbPackages = packageName.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).size
        val classNameSplitted = clazz.name.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() })
        val sb = StringBuilder(packageName)

        // Keeps the class's name segments after the first nbPackages and appends them to
        // packageName, e.g. root com.a.b (3 segments) and class com.x.y.ui.Foo give
        // com.a.b.ui.Foo; a class with no more segments than the root yields just the root.
        for (i in nbPackages..classNameSplitted.size - 1) {
            sb.append(".")
            sb.append(classNameSplitted[i])
        }

        debugLog("[getClassName] clazz: $clazz\npackageName: $packageName\nsb.toString(): ${sb.toString()}")

        return sb.toString()
    }

    fun createFragment(fragmentClass: Class<out Fragment>) : BaseFragment<*, *> {
        try {
            // newInstance needs an accessible no-argument constructor, and the cast throws if the
            // resolved class is not a BaseFragment.
            return getClass(fragmentClass, null).newInstance() as BaseFragment<*, *>
        } catch (e: InstantiationException) {
            e.printStackTrace()
            throw e
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Called by the startActivity helpers, which start the class they name with no look-up.
     */
    fun check() {
        debugLog("[check] Activity started without looking up an extended class")
    }

    fun createIntent(context: Context, activityClass: Class<out Activity>) : Intent {
        return Intent(context, getClass(activityClass, null))
    }

    fun getObjectForCurrentPackage(clazz: Class<*>): Any? {
        try {
            // Unlike createFragment, instantiation failures here are printed and turned into a
            // null return.
            return getClass(clazz, null).newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return null
    }

    fun getObjectForCurrentPackage(clazz: Class<*>, packageName: String?): Any? {
        try {
            return getClass(clazz, packageName).newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return null
    }
}
