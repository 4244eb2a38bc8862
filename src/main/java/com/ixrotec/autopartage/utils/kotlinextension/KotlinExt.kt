/*
 * Small extension helpers: one-shot LiveData observers, a LiveData that keeps an Rx subscription
 * only while observed, dp and pixel conversion from the system display density, a generic max,
 * reified Activity launchers that build an Intent with an extras Bundle, and HTML and underline
 * text helpers.
 */
package com.ixrotec.autopartage.utils.kotlinextension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.utils.OverrideChecker
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt

/**
 * Forwards only the first value delivered, then unregisters its wrapper; if the LiveData already
 * holds a value, that current value is delivered once the owner is started.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {

    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(response: T) {
            observer.onChanged(response)
            removeObserver(this)
        }
    })
}

/**
 * Values that fail the predicate are dropped and the wrapper stays registered, so it lives until a
 * value passes or the owner is destroyed.
 */
fun <T> LiveData<T>.observeOnceWithPredicate(lifecycleOwner: LifecycleOwner, observer: Observer<T>, predicate: (T) -> Boolean) {

    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (predicate(value)) {
                observer.onChanged(value)
                removeObserver(this)
            }
        }
    })
}

/**
 * A LiveData fed while it has active observers: subscribe is called with postValue when the first
 * observer becomes active, and the subscription it returns is disposed when the last one goes, so
 * the next start subscribes again.
 */
fun <T> liveDataWhileObserved(subscribe: (post: (T) -> Unit) -> Disposable): MutableLiveData<T> =
        object : MutableLiveData<T>() {
            private var disposable: Disposable? = null

            override fun onActive() {
                // postValue hands each emission to the main thread, so subscribe may emit from any
                // thread.
                disposable = subscribe(::postValue)
            }

            override fun onInactive() {
                disposable?.dispose()
                // Cleared so the next onActive starts a fresh subscription and a repeated
                // onInactive does nothing.
                disposable = null
            }
        }

/**
 * Read once when the file is first loaded, from system resources rather than a Context; e.g.
 * densityDpi 480 gives 480 / 160 = 3, so 10.dpToPixel() is 30.
 */
private val pixelDpRatio = Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT

fun Int.dpToPixel(): Int = (this * pixelDpRatio).roundToInt()

fun Int.pixelToDp(): Int = if (this != 0) (this / pixelDpRatio).roundToInt() else 0

/**
 * @return The greatest of the given values, or null if there are none
 */
fun <T : Comparable<T>> max(vararg values: T): T? {
    if (values.isEmpty()) return null
    var result = values[0]
    // Only a strictly greater value replaces result, so ties keep the earlier element; e.g. max(3,
    // 7, 5) returns 7.
    for (i in 1..values.lastIndex) {
        if (result < values[i]) {
            result = values[i]
        }
    }
    return result
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, extras: Bundle) {
    OverrideChecker.check()
    startActivityForResult(Intent(this, T::class.java).apply { putExtras(extras) }, requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, extras: Bundle.() -> Unit = {}) {
    OverrideChecker.check()
    // The extras lambda runs on a new empty Bundle, so the default adds no extras.
    startActivityForResult(Intent(this, T::class.java).apply { putExtras(Bundle().apply(extras)) }, requestCode)
}

inline fun <reified T : Activity> Context.startActivity(extras: Bundle) {
    OverrideChecker.check()
    startActivity(Intent(this, T::class.java).apply { putExtras(extras) })
}

inline fun <reified T : Activity> Context.startActivity(extras: Bundle.() -> Unit = {}) {
    OverrideChecker.check()
    startActivity(Intent(this, T::class.java).apply { putExtras(Bundle().apply(extras)) })
}

fun String.toSpanned(): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }

fun TextView.underline() {
    val content = SpannableString(text).apply {
        // The span runs from 0 to length, covering the whole current text, and the view is given
        // this spannable copy.
        setSpan(UnderlineSpan(), 0, length, 0)
    }

    text = content
}

/**
 * @return An empty string if the string is null or the string if it's not null
 */
fun String?.emptyIfNull(): String = this ?: ""
