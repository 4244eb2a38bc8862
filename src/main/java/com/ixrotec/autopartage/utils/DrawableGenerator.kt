/*
 * Tints drawables and view backgrounds. The overloads funnel into two paths. One applies a
 * ColorStateList from a color resource. The other applies a single resolved color with setTint.
 * Both pass through getTintedDrawableCompat, which wraps the drawable with DrawableCompat and
 * mutates it only when asked. The app color interface_app_color is the default when no color is
 * given. The colorId parameters are resource ids resolved through ContextCompat, while
 * colorBackgroundDrawableWithColor expects an already resolved color int.
 */
package com.ixrotec.autopartage.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import com.ixrotec.autopartage.R
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat

/**
 * Class to manage drawable and tint
 */
object DrawableGenerator {


    /**
     * The background is replaced by a tinted wrapper without mutate. A drawable loaded from
     * resources may share its constant state with other instances, so the tint can show up
     * wherever that state is shared.
     */
    fun colorBackground(view: View, colorId: Int) {
        val context = view.context
        view.background = getTintedDrawableWithColor(context, view.background, colorId)
    }

    /**
     * Changes the color on the existing background object itself. Only shape, gradient and plain
     * color drawables are handled; any other background type is left untouched.
     */
    fun colorBackgroundDrawableWithColor(view: View, color: Int) {
        val backgroundDrawable = view.background
        if (backgroundDrawable is ShapeDrawable) {
            backgroundDrawable.paint.color = color
        } else if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(color)
        } else if (backgroundDrawable is ColorDrawable) {
            backgroundDrawable.color = color
        }
    }

    /**
     * The resource id is resolved to a color int first, then the color is set directly on the
     * ImageView's background.
     */
    fun colorBackgroundDrawableWithColorId(context: Context, imageView: ImageView, colorId: Int) {
        colorBackgroundDrawableWithColor(imageView, ContextCompat.getColor(context, colorId))
    }

    fun getTintedDrawable(context: Context, drawable: Drawable): Drawable? {
        return getTintedDrawableWithColor(context, drawable, R.color.interface_app_color)
    }

    fun getTintedDrawable(context: Context, drawableId: Int): Drawable? {
        return getTintedDrawableWithColor(context, drawableId, R.color.interface_app_color)
    }

    /**
     * The three-argument overloads all default mutable to false.
     */
    fun getTintedDrawable(context: Context, drawableId: Int, colorId: Int): Drawable? {
        return getTintedDrawable(context, drawableId, colorId, false)
    }

    fun getTintedDrawableWithColor(context: Context, drawableId: Int, colorId: Int): Drawable? {
        return getTintedDrawableWithColor(context, drawableId, colorId, false)
    }

    /**
     * Because a ColorStateList is used, the tint can vary by view state when the color resource is
     * a selector. If AppCompatResources returns no drawable, the result is null.
     */
    fun getTintedDrawable(context: Context, drawableId: Int, colorId: Int, mutable: Boolean): Drawable? {
        val colorStateList = ContextCompat.getColorStateList(context, colorId)
        val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId)
        var tintedDrawable: Drawable? = drawable
        tintedDrawable?.let {
            tintedDrawable = getTintedDrawableCompat(it, mutable)
            tintedDrawable?.setTintList(colorStateList)
        }
        return tintedDrawable
    }

    /**
     * A single resolved color is applied through setTint, so the tint is the same in every state.
     */
    fun getTintedDrawableWithColor(context: Context, drawableId: Int, colorId: Int, mutable: Boolean): Drawable? {
        val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId)
        var tintedDrawable: Drawable? = drawable
        tintedDrawable?.let {
            tintedDrawable = getTintedDrawableCompat(it, mutable)
            tintedDrawable?.setTint(ContextCompat.getColor(context, colorId))
        }
        return tintedDrawable
    }

    fun getTintedDrawableWithColor(context: Context, drawable: Drawable?, colorId: Int): Drawable? {
        return getTintedDrawableWithColor(context, drawable, colorId, false)
    }

    /**
     * A null drawable passes through as null, because getTintedDrawableCompat skips the wrap.
     */
    fun getTintedDrawableWithColor(context: Context, drawable: Drawable?, colorId: Int, mutable: Boolean): Drawable? {
        var finalDrawable = drawable
        finalDrawable = getTintedDrawableCompat(finalDrawable, mutable)
        finalDrawable?.setTint(ContextCompat.getColor(context, colorId))
        return finalDrawable
    }

    fun setTintedDrawable(context: Context, imageView: ImageView) {
        val drawable = imageView.drawable
        val tintDrawable = getTintedDrawableWithColor(context, drawable, R.color.interface_app_color)
        imageView.setImageDrawable(tintDrawable)
    }

    /**
     * Despite its name, color is treated as a color resource id, because it is passed on as
     * colorId to ContextCompat.getColor.
     */
    fun setTintedDrawableColor(context: Context, imageView: ImageView, color: Int) {
        val drawable = imageView.drawable
        val tintDrawable = getTintedDrawableWithColor(context, drawable, color)
        imageView.setImageDrawable(tintDrawable)
    }

    /**
     * DrawableCompat.wrap returns a drawable that accepts tint calls. Mutating it keeps a later
     * tint local to this instance instead of shared state.
     */
    private fun getTintedDrawableCompat(drawable: Drawable?, mutable: Boolean): Drawable? {
        var finalDrawable = drawable
        finalDrawable?.let {
            finalDrawable = DrawableCompat.wrap(it)
            if (mutable) {
                finalDrawable?.mutate()
            }
        }
        return finalDrawable
    }
}
