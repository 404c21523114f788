/*
 * Drives a floating action menu: tapping operateBtn expands three option buttons upward over a
 * growing backdrop image, and tapping it again, the backdrop or any option collapses them.
 * IS_OPERATE_OPEN_STATE records whether the menu is open and is shared by the click handlers,
 * scaleEnlarge and cancelOperateView. Each expand or collapse first cancels the opposite animation
 * set. The option buttons report through onButtonClickCallBack, and show and hide scale the whole
 * view in and out around operateBtn's centre.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ui.demo.util.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player.PlayerHolder;

public class OperateView extends FrameLayout {

    public ImageView operateBtn;
    public ImageView scaleImage;
    public AnimatorSet animationSetEnLarage;
    public AnimatorSet animationSetNarrow;
    public LinearLayout buttonFirst;
    public LinearLayout buttonSecond;
    public LinearLayout buttonThird;


    /**
     * True between an expand and the next cancelOperateView; cancelOperateView does nothing while
     * it is false.
     */
    public boolean IS_OPERATE_OPEN_STATE = false;
    /**
     * When false, the third button is never made visible on expand, though it still moves with the
     * others.
     */
    public boolean IS_SHOULD_SHOW_ADD_ALBUM = true;

    public onButtonClickCallBack callBack = null;
    /**
     * Step between stacked buttons in pixels; onFinishInflate replaces 164 with Utils.dip2px of
     * 66.
     */
    public int distance = 164;
    /**
     * Kept so show and hide can cancel each other when called in quick succession.
     */
    public AnimatorSet hideAnimatorSet = null;
    public AnimatorSet showAnimatorSet = null;


    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        scaleImage = (ImageView) findViewById(R.id.scaleImage);
        buttonFirst = (LinearLayout) findViewById(R.id.button_first);
        buttonSecond = (LinearLayout) findViewById(R.id.button_second);
        buttonThird = (LinearLayout) findViewById(R.id.button_third);
        operateBtn = (ImageView) findViewById(R.id.operateBtn);
        setClickEvent();
        // Set before any click can run scaleEnlarge, which reads it.
        distance = Utils.dip2px(getContext(), 66);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops both menu animations so they no longer run on the views once the view leaves the
        // window; a running collapse still ends, since cancel also fires its end listener, which
        // hides the buttons.
        super.onDetachedFromWindow();
        cancelLargeAni();
        cancelNarrow();
    }

    public void show(int duration) {
        try {
            // Cancelling a running hide fires its end listener, which sets GONE; the new show's
            // start listener then sets VISIBLE, so the view ends up visible.
            if (hideAnimatorSet != null)
                hideAnimatorSet.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The pivot is operateBtn's centre, so the view grows out of the button; for a button
            // at x 200 that is 56 wide, pivotX is 200 + 28 = 228.
            this.setPivotX(operateBtn.getX() + operateBtn.getWidth() / 2);
            this.setPivotY(operateBtn.getY() + operateBtn.getHeight() / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0, 1);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(scaleX).with(scaleY);
        showAnimatorSet.setDuration(duration);
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        showAnimatorSet.start();
    }

    public void hide(int duration) {
        try {
            // Cancels a running show so the two scale animations don't fight over the same
            // properties.
            if (showAnimatorSet != null)
                showAnimatorSet.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.setPivotX(operateBtn.getX() + operateBtn.getWidth() / 2);
            this.setPivotY(operateBtn.getY() + operateBtn.getHeight() / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1, 0);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(scaleX).with(scaleY);
        hideAnimatorSet.setDuration(duration);
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the set ends (cancel also ends it), so the view stays visible
                // while shrinking.
                setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimatorSet.start();
    }


    public void setOnButtonClickEventListener(onButtonClickCallBack callBack) {
        this.callBack = callBack;
    }

    //按钮的点击事件
    public final void setClickEvent() {
        // Tapping the enlarged backdrop closes the menu.
        scaleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOperateView();
            }
        });

        operateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the animation starts, so a second tap during expansion
                // collapses instead of expanding again.
                if (IS_OPERATE_OPEN_STATE) {  //正在打开
                    cancelOperateView();
                } else {
                    //否则，展开
                    IS_OPERATE_OPEN_STATE = true;
                    scaleEnlarge();
                    TrackUtil.track("unfold_button");

                }
            }
        });

        buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOperateView();
                // The player is paused only when a callback is set, and only after the callback
                // has been told which option was picked.
                if (callBack != null) {
                    callBack.onAddSystemPicture();
                    if (PlayerHolder.getInstance().isPlaying) {
                        PlayerHolder.getInstance().pause();
                    }
                }
            }
        });

        buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOperateView();
                if (callBack != null) {
                    callBack.onTakeNewPhoto();
                    if (PlayerHolder.getInstance().isPlaying) {
                        PlayerHolder.getInstance().pause();
                    }
                }
            }
        });

        buttonThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOperateView();
                // The third option leaves the player alone.
                if (callBack != null)
                    callBack.onAddAlbum();
            }
        });
    }


    /*
     * 展开动画
     */
    public void scaleEnlarge() {
        // Does nothing unless all four views are bound.
        if (scaleImage != null && buttonFirst != null && buttonSecond != null && buttonThird != null) {

            // Cancelling the collapse first matters: its end listener hides the buttons, and it
            // must run before this set's start listener shows them again.
            cancelNarrow();
            // The backdrop grows from nothing to 1000 times its size, and the buttons rise to -d,
            // -2d and -3d; with d = 198 they end 198, 396 and 594 px above where they started.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(scaleImage, View.SCALE_X, 0, 1000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(scaleImage, View.SCALE_Y, 0, 1000);

            ObjectAnimator firstAni = ObjectAnimator.ofFloat(buttonFirst, View.TRANSLATION_Y, 0, -1 * distance);
            ObjectAnimator secondAni = ObjectAnimator.ofFloat(buttonSecond, View.TRANSLATION_Y, 0, -2 * distance);
            ObjectAnimator thirdAni = ObjectAnimator.ofFloat(buttonThird, View.TRANSLATION_Y, 0, -3 * distance);


            // A fresh set is built after each cancelLargeAni, since that nulls the field; five
            // animators play together over 200 ms with acceleration.
            if (animationSetEnLarage == null)
                animationSetEnLarage = new AnimatorSet();
            animationSetEnLarage.setInterpolator(new AccelerateInterpolator());
            animationSetEnLarage.setDuration(200);
            animationSetEnLarage.play(scaleX).with(scaleY).with(firstAni).with(secondAni).with(thirdAni);
            animationSetEnLarage.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (buttonFirst != null) {
                        buttonFirst.setVisibility(View.VISIBLE);
                    }

                    if (buttonSecond != null) {
                        buttonSecond.setVisibility(View.VISIBLE);
                    }

                    // The third button only appears when add-album is allowed.
                    if (IS_SHOULD_SHOW_ADD_ALBUM)
                        if (buttonThird != null) {
                            buttonThird.setVisibility(View.VISIBLE);
                        }
                    // Swaps in the cancel icon while the menu is open.
                    if (operateBtn != null)
                        operateBtn.setImageResource(R.drawable.floatcancel);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animationSetEnLarage.start();
        }
    }

    /*
     * 缩小动画
     */
    public final void scaleNarrow() {
        // Reverses scaleEnlarge after cancelling any expansion still running: the backdrop shrinks
        // from 1000 to 0, and the buttons return from -d, -2d and -3d to 0.
        if (scaleImage != null) {
            cancelLargeAni();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(scaleImage, View.SCALE_X, 1000, 0);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(scaleImage, View.SCALE_Y, 1000, 0);

            ObjectAnimator firstAni = ObjectAnimator.ofFloat(buttonFirst, View.TRANSLATION_Y, -1 * distance, 0);
            ObjectAnimator secondAni = ObjectAnimator.ofFloat(buttonSecond, View.TRANSLATION_Y, -2 * distance, 0);
            ObjectAnimator thirdAni = ObjectAnimator.ofFloat(buttonThird, View.TRANSLATION_Y, -3 * distance, 0);


            if (animationSetNarrow == null)
                animationSetNarrow = new AnimatorSet();
            animationSetNarrow.setInterpolator(new AccelerateInterpolator());
            animationSetNarrow.setDuration(200);
            animationSetNarrow.play(scaleX).with(scaleY).with(firstAni).with(secondAni).with(thirdAni);
            animationSetNarrow.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (buttonFirst != null) {
                        buttonFirst.setVisibility(View.GONE);
                    }

                    if (buttonSecond != null) {
                        buttonSecond.setVisibility(View.GONE);
                    }

                    if (buttonThird != null) {
                        buttonThird.setVisibility(View.GONE);
                    }

                    if (operateBtn != null)
                        operateBtn.setImageResource(R.drawable.floatbtn);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animationSetNarrow.start();
        }
    }


    /*
     * 取消收缩动画
     */
    public final void cancelNarrow() {
        // Nulling the field makes the next scaleNarrow build a new set.
        if (animationSetNarrow != null) {
            animationSetNarrow.cancel();
            animationSetNarrow = null;
        }
    }

    /*
     * 取消展开动画
     */
    public final void cancelLargeAni() {
        // Nulling the field makes the next scaleEnlarge build a new set.
        if (animationSetEnLarage != null) {
            animationSetEnLarage.cancel();
            animationSetEnLarage = null;
        }
    }


    /**
     * Each method matches one option button, in the order first, second, third.
     */
    public interface onButtonClickCallBack {
        void onAddSystemPicture();

        void onTakeNewPhoto();

        void onAddAlbum();
    }

    /**
     * Takes effect on the next expansion.
     */
    public void setIsShouldShowAddAlbum(boolean shouldShowAddAlbum) {
        this.IS_SHOULD_SHOW_ADD_ALBUM = shouldShowAddAlbum;
    }

    /**
     * Only collapses when open, so backdrop or option clicks on a closed menu do nothing.
     */
    public void cancelOperateView() {
        if (IS_OPERATE_OPEN_STATE) {
            IS_OPERATE_OPEN_STATE = false;
            scaleNarrow();
        }
    }

}
