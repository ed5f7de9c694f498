/*
 * Static helpers that play 500 ms view animations (fades, slides, a rotation) and then make the
 * view's real state match how the animation ends. A view animation only changes how the view is
 * drawn. Each listener therefore calls clearAnimation when the animation ends and then sets
 * visibility or rotation itself; without that the view would jump back to how it looked before.
 * fadeIn, fadeOut, slideOut and slideIn check visibility first and do nothing when the view is
 * already in the target state. The two combined helpers build and start their second animation
 * inside the first one's end callback, so together they take 1000 ms.
 */
package com.selnevo.support.ui.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationUtils {
    /**
     * Length of each animation here, in milliseconds.
     */
    private static int animationDuration = 500;

    /**
     * Fades an image view from transparent to opaque and sets the new bitmap when the fade starts,
     * so the bitmap never shows at full strength first. There is no visibility check, so each call
     * replays the fade.
     */
    public static void fadeInImage(final ImageView imageView, final Bitmap bitmap){
        if (imageView != null){
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(animationDuration);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A null or recycled bitmap is skipped, because drawing a recycled bitmap
                    // throws; the view then fades in whatever image it already had.
                    if (imageView != null && bitmap != null && !bitmap.isRecycled())
                        imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (imageView != null)
                        imageView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageView.startAnimation(alphaAnim);
        }
    }

    public static void fadeIn(final View view){
        // Only a GONE or INVISIBLE view fades in; an already VISIBLE view is left alone, so
        // repeated calls do not restart the fade.
        if (view != null && view.getVisibility() != View.VISIBLE){
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(animationDuration);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is switched on as the animation starts, so the view is drawn for
                    // the whole fade from alpha 0.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null)
                        view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnim);
        }
    }

    public static void fadeOut(final View view){
        // Only a VISIBLE view fades out. It ends GONE rather than INVISIBLE, so it stops taking
        // layout space once the fade finishes.
        if (view != null && view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE){
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(animationDuration);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        view.clearAnimation();
                        // Set after clearAnimation; without it the view would reappear at full
                        // alpha once the animation is cleared.
                        view.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            view.startAnimation(alphaAnim);
        }
    }

    /**
     * Same as the four-argument form, with no completion callback.
     */
    public static boolean slideOut(final View view, final int dx, final int dy){
        return slideOut(view, dx, dy, null);
    }

    /**
     * Called once, when a slide animation ends.
     */
    public interface AnimationListener{
        void onComplete();
    }

    /**
     * Moves a VISIBLE view by dx, dy pixels from its place, then hides it with GONE; with dx equal
     * to the view's width and dy 0 it slides one width to the right. Returns true when the
     * animation started; for a null or non-VISIBLE view it returns false and the listener is never
     * called.
     */
    public static boolean slideOut(final View view, final int dx, final int dy, final AnimationListener listener){
        boolean start = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            TranslateAnimation animOut = new TranslateAnimation(0, dx, 0, dy);
            animOut.setDuration(animationDuration);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null){
                        view.clearAnimation();
                        // Hidden before the callback runs, so the listener already sees the view
                        // as GONE.
                        view.setVisibility(View.GONE);
                    }
                    if (listener != null){
                        listener.onComplete();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            view.startAnimation(animOut);
            start = true;
        }
        return start;
    }

    public static void slideIn(final View view, final int dx, final int dy){
        slideIn(view, dx, dy, null);
    }

    /**
     * Reverse of slideOut: the view starts offset by dx, dy and moves back to its place, so dx
     * -300 brings it in from 300 pixels to the left. A view that is already VISIBLE is left as is,
     * and the listener is not called.
     */
    public static void slideIn(final View view, final int dx, final int dy, final AnimationListener listener){
        if (view != null && view.getVisibility() != View.VISIBLE){
            TranslateAnimation animIn = new TranslateAnimation(dx, 0, dy, 0);
            animIn.setDuration(animationDuration);
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (view != null)
                        view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null)
                        view.clearAnimation();
                    if (listener != null)
                        listener.onComplete();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            // A GONE view is switched to INVISIBLE first so it takes its layout space while still
            // hidden; onAnimationStart then makes it VISIBLE.
            view.setVisibility(View.INVISIBLE);
            view.startAnimation(animIn);
        }
    }

    /**
     * Slides outView away by dx, dy, hides it with GONE, then slides inView in from the same
     * offset. With dx 500 the old view leaves 500 pixels to the right and the new one enters from
     * there. Unlike slideOut and slideIn, it makes no visibility check.
     */
    public static void slideInSlideOut(final View outView, final View inView, final int dx, final int dy){
        if (outView != null && inView != null){
            TranslateAnimation animOut = new TranslateAnimation(0, dx, 0, dy);
            animOut.setDuration(animationDuration);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (outView != null){
                        outView.clearAnimation();
                        outView.setVisibility(View.GONE);
                        // Created here so that inView starts moving only after outView has
                        // finished and is GONE.
                        TranslateAnimation animIn = new TranslateAnimation(dx, 0, dy, 0);
                        animIn.setDuration(animationDuration);
                        animIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if (inView != null)
                                    inView.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (inView != null){
                                    inView.clearAnimation();
                                }
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        inView.startAnimation(animIn);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            outView.startAnimation(animOut);
        }
    }

    /**
     * Same chain as slideInSlideOut but with fades: outView goes from opaque to transparent and
     * then GONE, and only then does inView fade in.
     */
    public static void fadeInFadeOut(final View outView, final View inView){
        if (outView != null && inView != null){
            AlphaAnimation animOut = new AlphaAnimation(1, 0);
            animOut.setDuration(animationDuration);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (outView != null){
                        outView.clearAnimation();
                        outView.setVisibility(View.GONE);
                        AlphaAnimation animIn = new AlphaAnimation(0, 1);
                        animIn.setDuration(animationDuration);
                        animIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if (inView != null){
                                    // The view's alpha property is set to 1 because the
                                    // animation's own alpha multiplies onto it. It is set to 1
                                    // again at the end.
                                    inView.setAlpha(1);
                                    inView.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (inView != null){
                                    inView.clearAnimation();
                                    inView.setAlpha(1);
                                }
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        inView.startAnimation(animIn);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            outView.startAnimation(animOut);
        }
    }

    public static void rotateView(final View view, final float startRotation, final float endRotation){
        if (view != null) {
            // Rotates by the difference of the two angles about the view's centre, then sets the
            // rotation property to endRotation so the final angle stays after the animation is
            // cleared. The animation is added on top of the view's current rotation, so 90 to 180
            // animates a 90-degree turn. Width and height are read now; before layout both are 0
            // and the pivot is the top-left corner.
            RotateAnimation rotateAnimation = new RotateAnimation(0, endRotation - startRotation, view.getWidth() / 2, view.getHeight() / 2);
            rotateAnimation.setDuration(animationDuration);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null){
                        view.clearAnimation();
                        view.setRotation(endRotation);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            view.startAnimation(rotateAnimation);
        }
    }

    public interface OnBlurAnimationListener {
        void onFinish();
    }
}
