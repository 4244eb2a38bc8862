/*
 * Builds and starts view transitions from the transitionseverywhere library, using fixed durations
 * and a fast-out-slow-in interpolator, plus one view animation loaded from resources. The
 * beginDelayedTransition methods hand a transition to TransitionManager, which records the view
 * group's current state so that layout changes made right after the call are animated. Callers
 * therefore call them before changing the views. The create methods instead return transitions
 * limited to the given views, for the caller to combine and start later, for example through
 * beginDelayedTransitionSet.
 */
package com.ixrotec.autopartage.utils.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.ixrotec.autopartage.R
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.ChangeBounds
import com.transitionseverywhere.Fade
import com.transitionseverywhere.Slide
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet

object AnimationsHelper {

    // ----------------------------------------------------
    // Constants
    // ----------------------------------------------------

    private val DURATION_FADE = 400.toLong()
    const val duration : Long = 200.toLong()

    /**
     * Adapts a Runnable to a TransitionListener: the runnable runs when the transition ends and
     * also when it is cancelled, since cancel forwards to end; with a null runnable every callback
     * does nothing.
     */
    class MyTransition(private val runnableEnd: Runnable?) : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition) {

        }

        override fun onTransitionEnd(transition: Transition) {
            runnableEnd?.run()
        }

        override fun onTransitionCancel(transition: Transition) {
            onTransitionEnd(transition)
        }

        override fun onTransitionPause(transition: Transition) {

        }

        override fun onTransitionResume(transition: Transition) {

        }
    }

    // ----------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------

    fun beginDelayedTransitionAuto(viewGroup: ViewGroup, listener: Transition.TransitionListener) {
        val autoTransition = AutoTransition()
        // Auto transitions last 100 ms here and in createAutoTransition, half the 200 ms used for
        // ChangeBounds, Slide and the listener variant of Fade.
        autoTransition.duration = 100.toLong()
        autoTransition.interpolator = FastOutSlowInInterpolator()
        autoTransition.addListener(listener)
        TransitionManager.beginDelayedTransition(viewGroup, autoTransition)
    }

    fun beginDelayedTransitionAuto(viewGroup: ViewGroup) {
        val autoTransition = AutoTransition()
        autoTransition.duration = 100.toLong()
        autoTransition.interpolator = FastOutSlowInInterpolator()
        TransitionManager.beginDelayedTransition(viewGroup, autoTransition)
    }

    fun beginDelayedTransitionDefault(viewGroup: ViewGroup, listener: Transition.TransitionListener) {
        val changeBounds = ChangeBounds()
        changeBounds.duration = 200.toLong()
        changeBounds.interpolator = FastOutSlowInInterpolator()
        changeBounds.addListener(listener)
        TransitionManager.beginDelayedTransition(viewGroup, changeBounds)
    }

    fun beginDelayedTransitionDefault(viewGroup: ViewGroup) {
        val changeBounds = ChangeBounds()
        changeBounds.duration = 200.toLong()
        changeBounds.interpolator = FastOutSlowInInterpolator()
        TransitionManager.beginDelayedTransition(viewGroup, changeBounds)
    }

    /**
     * "Alias"
     */
    fun beginDelayedTransitionDefault(view: View, listener: Transition.TransitionListener) {
        // The cast throws ClassCastException unless the view is a ViewGroup.
        beginDelayedTransitionDefault(view as ViewGroup, listener)
    }

    /**
     * "Alias"
     */
    fun beginDelayedTransitionDefault(view: View) {
        beginDelayedTransitionDefault(view as ViewGroup)
    }

    /**
     * "Alias"
     * Permet d'écouter la fin de l'animation simplement
     */
    fun beginDelayedTransitionDefault(viewGroup: ViewGroup, runnablEnd: Runnable?) {

        // Wraps the runnable so it runs once the 200 ms ChangeBounds transition ends or is
        // cancelled.
        beginDelayedTransitionDefault(viewGroup, MyTransition(runnablEnd))
    }

    fun beginDelayedTransitionFade(viewGroup: ViewGroup, listener: Transition.TransitionListener) {
        val fade = Fade()
        fade.duration = 200.toLong()
        fade.addListener(listener)
        TransitionManager.beginDelayedTransition(viewGroup, fade)
    }

    fun beginDelayedTransitionFade(viewGroup: ViewGroup, duration: Long) {
        val fade = Fade()
        fade.duration = duration
        TransitionManager.beginDelayedTransition(viewGroup, fade)
    }

    fun beginDelayedTransitionFade(viewGroup: ViewGroup) {
        val fade = Fade()
        // Without a listener or an explicit duration, fades use DURATION_FADE (400 ms), twice the
        // listener variant's 200 ms.
        fade.duration = DURATION_FADE
        TransitionManager.beginDelayedTransition(viewGroup, fade)
    }

    fun beginDelayedTransitionSet(viewGroup: ViewGroup, transition: TransitionSet) {
        // No duration or interpolator is applied here; the set runs with whatever its children
        // were given.
        TransitionManager.beginDelayedTransition(viewGroup, transition)
    }

    fun createAutoTransition(vararg views: View): AutoTransition {
        val autoTransition = AutoTransition()
        autoTransition.duration = 100.toLong()
        autoTransition.interpolator = FastOutSlowInInterpolator()
        for (view in views) {
            // Targets limit the transition to these views; when no views are passed, no target is
            // added and the transition applies to the whole view group it is started on.
            autoTransition.addTarget(view)
        }
        return autoTransition
    }

    fun createChangeBounds(vararg views: View): ChangeBounds {
        val changeBounds = ChangeBounds()
        changeBounds.duration = 200.toLong()
        changeBounds.interpolator = FastOutSlowInInterpolator()
        for (view in views) {
            changeBounds.targets.add(view)
        }
        return changeBounds
    }

    fun createFade(vararg views: View): Fade {
        val fade = Fade()
        fade.duration = DURATION_FADE
        fade.interpolator = FastOutSlowInInterpolator()
        for (view in views) {
            fade.targets.add(view)
        }
        return fade
    }

    fun createSlideTransition(vararg views: View): Slide {
        val slide = Slide()
        slide.duration = 200.toLong()
        slide.interpolator = FastOutSlowInInterpolator()
        for (view in views) {
            slide.targets.add(view)
        }
        return slide
    }

    fun startAnimationCircle(context: Context, view: ImageView) {
        // The rotation is a view animation, which changes only how the view is drawn, not its
        // layout bounds.
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_around_center_point)
        view.startAnimation(animation)
    }
}
