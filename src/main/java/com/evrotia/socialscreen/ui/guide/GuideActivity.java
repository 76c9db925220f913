/*
 * Runs a full-screen, five-page onboarding pager together with a set of scene views (backgrounds,
 * characters, speech bubbles and a GIF) that the activity moves by hand. onCreate reads any saved
 * page, sets full-screen before super.onCreate, then finds the scene views, inflates the pages,
 * registers global-layout listeners on four backgrounds and only then attaches the adapter and
 * page listener. The layoutScene methods size and park views from measured sizes, the animate
 * methods map a scroll fraction from 0 to 1 onto translation, scale and alpha, and applyPageState
 * and the resetScene methods snap the views to one page's state. The back key and the last page's
 * button both end the guide through finishGuide.
 */
package com.evrotia.socialscreen.ui.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.util.LauncherNavigator;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends AppCompatActivity {
    ImageView scene1Character;
    GuideImageView scene1Background;
    ViewPager pager;
    ImageView scene1Bubble;

    private ImageView scene2Character;
    GuideImageView scene2Background;

    private ImageView scene2Bubble;
    GuideImageView scene3Background;

    private ImageView scene3Bubble;
    GifImageView scene3Gif;

    private ImageView scene4Bubble;
    GuideImageView scene4Background;
    ImageView scene4Flower;
    ImageView scene4Surprise;

    private ImageView scene5Character1;
    ImageView scene5Character2;
    ImageView scene5Background;
    ImageView scene5Bubble;

    /**
     * Set only in onCreate when a saved state exists.
     */
    boolean restoring;
    private List<View> pageViews = new ArrayList<>();

    /**
     * One animator shared across visits; handleGifForPage reconfigures it each time position 3 is
     * reached.
     */
    ValueAnimator sceneAnimator = ValueAnimator.ofFloat(0, 1);
    private GifDrawable gifDrawable;
    private OnPageChangeListener pageChangeListener;
    private int lastScrollX;
    boolean movingRight;
    boolean movingLeft;
    boolean pageSettled;
    /**
     * -1 means no page to restore; otherwise it holds the pager index saved under "index".
     */
    int pendingPage = -1;

    /**
     * Started for a result so the caller receives the RESULT_OK that finishGuide sets.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GuideActivity.class), 8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoring = true;
            pendingPage = savedInstanceState.getInt("index");
        }
        // The window flags are set before super.onCreate and setContentView so the window is
        // already full-screen when the content is installed.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_guide);
        // initViews must run first: the listeners registered next and the pager callbacks all read
        // the fields it fills.
        initViews();
        initPages();
        addLayoutListeners();
        setupPager();
    }

    private void initViews() {
        scene1Character = (ImageView) findViewById(ViewIds.p1_character);
        pager = (ViewPager) findViewById(ViewIds.viewPager);
        scene1Bubble = (ImageView) findViewById(ViewIds.p1_bubble);
        scene2Character = (ImageView) findViewById(ViewIds.p2_character);
        scene2Bubble = (ImageView) findViewById(ViewIds.p2_bubble);
        scene3Bubble = (ImageView) findViewById(ViewIds.p3_bubble);
        scene3Gif = (GifImageView) findViewById(ViewIds.gifView);
        scene4Bubble = (ImageView) findViewById(ViewIds.p4_bubble);
        scene4Flower = (ImageView) findViewById(ViewIds.p4_flower);
        scene4Surprise = (ImageView) findViewById(ViewIds.p4_surprise);
        scene5Character1 = (ImageView) findViewById(ViewIds.p5_character1);
        scene5Character2 = (ImageView) findViewById(ViewIds.p5_character2);
        scene5Bubble = (ImageView) findViewById(ViewIds.p5_bubble);
        // The GIF is stopped at once so it does not play before the pager reaches position 2,
        // where handleGifForPage starts it.
        gifDrawable = (GifDrawable) scene3Gif.getDrawable();
        gifDrawable.stop();
        scene1Background = (GuideImageView) findViewById(ViewIds.p1_bg);
        scene2Background = (GuideImageView) findViewById(ViewIds.p2_bg);
        scene3Background = (GuideImageView) findViewById(ViewIds.p3_bg);
        scene4Background = (GuideImageView) findViewById(ViewIds.p4_bg);
        scene5Background = (ImageView) findViewById(ViewIds.p5_bg);
        scene1Character.setTag(false);
    }

    private void initPages() {
        // The three middle pages inflate guide_2 separately because one view can have only one
        // parent; only their tips text differs.
        View page1 = View.inflate(this, LayoutRes.guide_1, null);
        View page2 = View.inflate(this, LayoutRes.guide_2, null);
        View page3 = View.inflate(this, LayoutRes.guide_2, null);
        View page4 = View.inflate(this, LayoutRes.guide_2, null);
        View page5 = View.inflate(this, LayoutRes.guide_5, null);

        ((TextView) page2.findViewById(ViewIds.tips)).setText(StringResources.guide_tips_2);
        ((TextView) page3.findViewById(ViewIds.tips)).setText(StringResources.guide_tips_3);
        ((TextView) page4.findViewById(ViewIds.tips)).setText(StringResources.guide_tips_4);

        // List order is pager order: page1 is position 0 and page5 is position 4, the indices used
        // by handleGifForPage and applyPageState.
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);
        pageViews.add(page5);

        // Setup button click listener
        page5.findViewById(ViewIds.btn_sp_commit).setOnClickListener(new PagerButtonClickListener(this));
    }

    private void addLayoutListeners() {
        scene1Background.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideFirstLayoutListener(this)
        );

        scene3Background.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideDrawableLayoutListener(this)
        );

        scene4Background.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideSecondLayoutListener(this)
        );

        scene5Background.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideBottomMarginListener(this)
        );
    }

    /**
     * Positions and sizes scale with the background's rendered drawable size, so they stay fixed
     * relative to its picture. With a real size of 2040 by 1968 the flower gets margins 200 and
     * 708 and size 280 by 360, and the surprise gets margins 800 and 610. Real sizes stay 0 until
     * GuideImageView.onLayout sets them, so calling this earlier yields zero margins and sizes.
     */
    final void layoutScene4() {
        // Layout flower
        FrameLayout.LayoutParams flowerParams = (FrameLayout.LayoutParams) scene4Flower.getLayoutParams();
        int flowerMarginLeft = (int) (100f * scene4Background.getRealDrawableWidth() / 1020f);
        int flowerMarginTop = (int) (354f * scene4Background.getRealDrawableHeight() / 984f);
        flowerParams.leftMargin = flowerMarginLeft;
        flowerParams.topMargin = flowerMarginTop;

        int flowerWidth = (int) (140f * scene4Background.getRealDrawableWidth() / 1020f);
        int flowerHeight = (int) (180f * scene4Background.getRealDrawableHeight() / 984f);
        flowerParams.width = flowerWidth;
        flowerParams.height = flowerHeight;
        scene4Flower.setLayoutParams(flowerParams);

        // The pivot sits 40% across the flower's bottom edge (280 / 2.5 = 112 in the example), so
        // the later scale-up grows it from there; it starts at scale 0, hidden.
        setPivot(scene4Flower, flowerWidth / 2.5f, flowerHeight);
        setScale(scene4Flower, 0f, 0f);

        // Layout surprise
        FrameLayout.LayoutParams surpriseParams = (FrameLayout.LayoutParams) scene4Surprise.getLayoutParams();
        int surpriseLeft = (int) (400f * scene4Background.getRealDrawableWidth() / 1020f);
        int surpriseTop = (int) (305f * scene4Background.getRealDrawableHeight() / 984f);
        surpriseParams.leftMargin = surpriseLeft;
        surpriseParams.topMargin = surpriseTop;
        scene4Surprise.setLayoutParams(surpriseParams);
    }

    /**
     * Same scaling as layoutScene4: with a real size of 1600 by 1544 the GIF gets margins 466 and
     * 342 and size 658 by 1160. The params object is changed in place.
     */
    final void layoutScene3() {
        FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) scene3Gif.getLayoutParams();
        int gifLeft = (int) (233.4f * scene3Background.getRealDrawableWidth() / 800f);
        int gifTop = (int) (171f * scene3Background.getRealDrawableHeight() / 772f);
        gifParams.leftMargin = gifLeft;
        gifParams.topMargin = gifTop;

        int gifWidth = (int) (329f * scene3Background.getRealDrawableWidth() / 800f);
        int gifHeight = (int) (580f * scene3Background.getRealDrawableHeight() / 772f);
        gifParams.width = gifWidth;
        gifParams.height = gifHeight;
    }

    /**
     * Needs measured views, since every value comes from getWidth and getHeight. The bubble sits
     * above the character (bottom margin equals its height), at 58% of the background width with
     * width / 1.35 as height: a 1000 px background gives 580 by 429. Its left margin is two thirds
     * of the character width.
     */
    final void layoutScene1() {
        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) scene1Bubble.getLayoutParams();
        bubbleParams.bottomMargin = scene1Character.getHeight();
        bubbleParams.width = (int) (scene1Background.getWidth() * 0.58f);
        bubbleParams.height = (int) (bubbleParams.width / 1.35d);
        bubbleParams.leftMargin = (int) (scene1Character.getWidth() - scene1Character.getWidth() / 3f);

        // Set initial translations
        setTranslation(scene1Character, -scene1Character.getWidth(), scene1Character.getHeight());
        setTranslation(scene2Character, scene2Character.getWidth(), -scene2Character.getHeight());
        setTranslation(scene5Character1, -scene5Character1.getWidth(), scene5Character1.getHeight());
        setTranslation(scene5Character2, scene5Character2.getWidth(), scene5Character2.getHeight());

        // Set pivots and hide bubbles initially
        setPivot(scene1Bubble, scene1Bubble.getWidth() / 8, scene1Bubble.getHeight());
        setScale(scene1Bubble, 0f, 0f);
        setScale(scene2Bubble, 0f, 0f);
        setScale(scene3Bubble, 0f, 0f);
        setScale(scene4Bubble, 0f, 0f);
        setScale(scene5Bubble, 0f, 0f);

        setPivot(scene2Bubble, scene2Bubble.getWidth(), 0);
        setPivot(scene3Bubble, scene3Bubble.getWidth(), 0);
        setPivot(scene4Bubble, 0, scene4Bubble.getHeight());
    }

    private void setupPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, pageViews);
        pager.setAdapter(adapter);

        pageChangeListener = new GuidePageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Positions are zero-based. Arriving on position 1 rewinds the GIF to its first frame and
     * holds it there, ready for position 2; position 2 shows the GIF at full alpha and starts it;
     * position 3 runs the scene animator and rewinds the GIF again.
     */
    void handleGifForPage(int position) {
        if (position == 1) {
            // Page 2: rewind the GIF
            gifDrawable.stop();
            gifDrawable.seekTo(0);
        } else if (position == 2) {
            // Start GIF when on page 3
            scene3Gif.setVisibility(View.VISIBLE);
            scene3Gif.setAlpha(1.0f);
            gifDrawable.stop();
            gifDrawable.start();
        } else if (position == 3) {
            // Page 4: run the scene animator and rewind the GIF
            sceneAnimator.setRepeatCount(1);
            sceneAnimator.setDuration(800);
            sceneAnimator.removeAllUpdateListeners();
            sceneAnimator.addUpdateListener(new GuideFadeAnimatorListener(this));
            sceneAnimator.setStartDelay(300);
            sceneAnimator.start();
            gifDrawable.stop();
            gifDrawable.seekTo(0);
        }
    }

    /**
     * For offsets 0 to 1: the flower and bubble 4 fade over the first 0.2 (0.1 gives alpha 0.5),
     * bubble 5 and the second character come in over the last 0.2 (0.9 gives scale 0.5 and half
     * the offset left), and the first character slides in over the second half.
     */
    void animateScene4And5(float positionOffset) {
        // Fade out flower and bubble
        if (positionOffset < 0.2) {
            float alpha = 1.0f - (positionOffset * 5);
            scene4Flower.setAlpha(alpha);
            scene4Bubble.setAlpha(alpha);
        } else {
            scene4Flower.setAlpha(0.0f);
            scene4Bubble.setAlpha(0.0f);
        }

        // Scale in bubble 5
        if (positionOffset > 0.8) {
            float scale = (positionOffset - 0.8f) * 5;
            // Clamping values just under 1 to exactly 1 ends the growth at full size despite float
            // rounding.
            if (scale > 0.99) {
                scale = 1;
            }
            setScale(scene5Bubble, scale, scale);
            setTranslation(scene5Character2,
                    scene5Character2.getWidth() - scene5Character2.getWidth() * scale,
                    scene5Character2.getHeight() - scene5Character2.getHeight() * scale);
        } else {
            setScale(scene5Bubble, 0.0f, 0.0f);
            // The y term cancels to 0, so below 0.8 the second character is only pushed right by
            // its width.
            setTranslation(scene5Character2,
                    scene5Character2.getWidth(),
                    scene5Character2.getHeight() - scene5Character2.getHeight());
        }

        // Slide in the first character of scene 5
        if (positionOffset > 0.5) {
            // Offset 0.75 gives 0.5, moving the character to half its width left and half its
            // height down from rest.
            float offset = (positionOffset - 0.5f) * 2;
            if (offset > 0.99) {
                offset = 1;
            }
            setTranslation(scene5Character1,
                    -scene5Character1.getWidth() + scene5Character1.getWidth() * offset,
                    scene5Character1.getHeight() - scene5Character1.getHeight() * offset);
        }
    }

    /**
     * Bubble 3 shrinks over the first half (0.25 gives scale 0.5); the flower and bubble 4 grow
     * over the last 0.2, reaching 1 at the end of the scroll.
     */
    void animateScene3To4(float positionOffset) {
        // Scale out bubble 3
        if (positionOffset <= 0.5) {
            float scale = 1.0f - (2 * positionOffset);
            setScale(scene3Bubble, scale, scale);
        } else {
            setScale(scene3Bubble, 0f, 0f);
        }

        // Scale in bubble 4
        if (positionOffset > 0.8) {
            float scale = (positionOffset - 0.8f) * 5;
            if (scale > 0.99) {
                scale = 1;
            }
            setScale(scene4Flower, scale, scale);
            setScale(scene4Bubble, scale, scale);
        } else {
            setScale(scene4Bubble, 0.0f, 0.0f);
            setScale(scene4Flower, 0.0f, 0.0f);
        }
    }

    /**
     * The GIF and its background slide left together by the background width times the offset. The
     * background fades over the first 0.8 (0.4 gives 0.5), while the GIF fades over the first 0.1
     * (0.05 gives 0.5), so it is gone early in the scroll.
     */
    void animateScene2To3(float positionOffset) {
        // Slide the GIF and background out together
        scene3Gif.setTranslationX(-scene3Background.getWidth() * positionOffset);
        scene3Background.setTranslationX(-scene3Background.getWidth() * positionOffset);

        // Fade out background
        if (positionOffset <= 0.8) {
            scene3Background.setAlpha(1.0f - (1 * positionOffset) / 0.8f);
        } else {
            scene3Background.setAlpha(0.0f);
        }

        // Fade out GIF
        if (positionOffset <= 0.1) {
            scene3Gif.setAlpha(1.0f - (1 * positionOffset) / 0.1f);
        } else {
            scene3Gif.setAlpha(0.0f);
        }
    }

    /**
     * During the first half bubble 2 fades and its character slides right and up (0.25 gives alpha
     * 0.5 and half its size offset). After that both are pinned at the off-screen spot set by
     * layoutScene1. Bubble 3 scales in over the last 0.2.
     */
    final void animateScene2Exit(float positionOffset) {
        // Fade out bubble, scale in next bubble
        if (positionOffset <= 0.5) {
            scene2Bubble.setAlpha(1 - positionOffset * 2);
            setTranslation(scene2Character,
                    scene2Character.getWidth() * positionOffset * 2,
                    -scene2Character.getHeight() * positionOffset * 2);
        } else {
            scene1Bubble.setAlpha(0.0f);
            scene2Bubble.setAlpha(0.0f);
            setTranslation(scene2Character,
                    scene2Character.getWidth(),
                    -scene2Character.getHeight());
        }

        if (positionOffset > 0.8) {
            float offset = (positionOffset - 0.8f) * 5;
            if (offset > 0.99) {
                offset = 1;
            }
            setScale(scene3Bubble, offset, offset);
        } else {
            setScale(scene3Bubble, 0f, 0f);
        }
    }

    /**
     * The first half slides the first character back toward its off-screen start while the second
     * stays parked. The second half brings the second character in: 0.75 gives offset 0.5, half
     * its size away from rest. Bubble 2 scales in over the last 0.2.
     */
    final void animateScene1Exit(float positionOffset) {
        // Fade out bubble, scale in next bubble
        if (positionOffset <= 0.5) {
            scene1Bubble.setAlpha(1 - positionOffset * 2);
            setTranslation(scene1Character,
                    -scene1Character.getWidth() * positionOffset * 2,
                    scene1Character.getHeight() * positionOffset * 2);
            setTranslation(scene2Character,
                    scene2Character.getWidth(),
                    -scene2Character.getHeight());
            scene1Character.setAlpha(1.0f);
        } else {
            scene1Bubble.setAlpha(0.0f);
            float offset = (positionOffset - 0.5f) * 2;
            setTranslation(scene2Character,
                    scene2Character.getWidth() - scene2Character.getWidth() * offset,
                    -scene2Character.getHeight() + scene2Character.getHeight() * offset);
            setTranslation(scene1Character, -scene1Character.getWidth(), scene1Character.getHeight());
            scene1Character.setAlpha(1.0f);
        }

        if (positionOffset > 0.8) {
            float scale = (positionOffset - 0.8f) * 5;
            if (scale > 0.99) {
                scale = 1;
            }
            setScale(scene2Bubble, scale, scale);
        } else {
            setScale(scene2Bubble, 0f, 0f);
        }
    }

    /**
     * Compares with the previous scroll value and stores the new one; an equal value clears both
     * flags, so at most one flag is ever true.
     */
    void updateScrollDirection(int scrollX) {
        if (lastScrollX > scrollX) {
            // Moving left
            movingLeft = true;
            movingRight = false;
        } else if (lastScrollX < scrollX) {
            // Moving right
            movingLeft = false;
            movingRight = true;
        } else if (lastScrollX == scrollX) {
            // No movement
            movingRight = false;
            movingLeft = false;
        }
        lastScrollX = scrollX;
    }

    /**
     * Snaps the scene views to the state of a settled page. Only position 3 shows the surprise
     * view; any other index hides it. Positions 1 to 4 each leave only their own background opaque
     * among those set. Position 0 only hides the surprise.
     */
    void applyPageState(int position) {
        if (position == 3) {
            scene1Background.setAlpha(0.0f);
            scene2Background.setAlpha(0.0f);
            scene3Background.setAlpha(0.0f);
            scene4Background.setAlpha(1.0f);
            scene3Gif.setVisibility(View.INVISIBLE);
            setScale(scene4Flower, 1.0f, 1.0f);
            setScale(scene4Bubble, 1.0f, 1.0f);
        } else {
            scene4Surprise.setVisibility(View.INVISIBLE);
        }

        if (position == 1) {
            scene1Background.setAlpha(0.0f);
            scene2Background.setAlpha(1.0f);
            setScale(scene2Bubble, 1.0f, 1.0f);
        } else if (position == 2) {
            scene1Background.setAlpha(0.0f);
            scene2Background.setAlpha(0.0f);
            scene3Background.setAlpha(1.0f);
        } else if (position == 4) {
            scene1Background.setAlpha(0.0f);
            scene2Background.setAlpha(0.0f);
            scene3Background.setAlpha(0.0f);
            scene4Background.setAlpha(0.0f);
            scene5Background.setAlpha(1.0f);
            setTranslation(scene5Character2, 0f, 0f);
            setScale(scene5Bubble, 1.0f, 1.0f);
        }
    }

    /**
     * The character returns to zero translation over 400 ms after a 200 ms delay, ending at 600
     * ms, exactly when the bubble begins scaling from 0 to 1.
     */
    final void animateEntrance() {
        // Animate character entrance
        scene1Character.animate()
                .translationX(0.0f)
                .translationY(0.0f)
                .setDuration(400)
                .setListener(new GuideTagAnimatorListener(this))
                .setStartDelay(200);

        // Animate bubble appearance
        scene1Bubble.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(400)
                .setStartDelay(600);
    }

    private void setPivot(View view, float pivotX, float pivotY) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
    }

    final void setTranslation(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    final void setScale(View view, float scaleX, float scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    /**
     * Recycling releases the GIF's frame buffer, and nulling the field keeps it from being
     * recycled again. Cancelling the animator stops its update listener from touching views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager.removeOnPageChangeListener(pageChangeListener);

        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
            gifDrawable.recycle();
            gifDrawable = null;
        }

        if (sceneAnimator.isRunning()) {
            sceneAnimator.cancel();
        }
    }

    /**
     * finishGuide calls setResult before super finishes the activity, so the caller receives
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finishGuide();
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "index", the key that onCreate and onRestoreInstanceState read back.
        outState.putInt("index", pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pendingPage = savedInstanceState.getInt("index");
        restoreScrollPosition();
    }

    /**
     * Posting to the view's queue runs the restore step after the current callback returns, rather
     * than inside onRestoreInstanceState.
     */
    private void restoreScrollPosition() {
        scene1Background.post(new GuideStepRunnable(this));
    }

    /**
     * Each resetScene method snaps the views straight to one page's resting state. Progress 1.0
     * shifts an earlier background by its full width, and because 1.0 is above 0.8 it also drops
     * that background's alpha to 0.
     */
    final void resetScene2() {
        scene1Background.setCanvasTranslateX(1.0f);
        setTranslation(scene2Character, 0, 0);
        setScale(scene2Bubble, 1.0f, 1.0f);
        scene2Bubble.setAlpha(1.0f);
    }

    final void resetScene3() {
        scene1Background.setCanvasTranslateX(1.0f);
        scene2Background.setCanvasTranslateX(1.0f);
        scene3Gif.setTranslationX(0.0f);
        setScale(scene2Bubble, 0.0f, 0.0f);
        setScale(scene3Bubble, 1.0f, 1.0f);
    }

    /**
     * The third scene is placed a full width to the left and made transparent, matching where
     * animateScene2To3 leaves it at offset 1.
     */
    final void resetScene4() {
        scene1Background.setCanvasTranslateX(1.0f);
        scene2Background.setCanvasTranslateX(1.0f);
        scene3Gif.setTranslationX(-scene3Background.getWidth());
        scene3Background.setTranslationX(-scene3Background.getWidth());
        scene3Background.setAlpha(0.0f);
        scene4Background.setAlpha(1.0f);
        scene3Gif.setAlpha(0.0f);
        scene4Background.setVisibility(View.VISIBLE);
        scene5Background.setVisibility(View.VISIBLE);
        setScale(scene2Bubble, 0f, 0f);
        setScale(scene3Bubble, 0f, 0f);
        setScale(scene4Bubble, 1.0f, 1.0f);
    }

    final void resetScene5() {
        scene1Background.setCanvasTranslateX(1.0f);
        scene2Background.setCanvasTranslateX(1.0f);
        scene3Gif.setTranslationX(-scene3Background.getWidth());
        scene3Gif.setAlpha(0.0f);
        scene3Background.setTranslationX(-scene3Background.getWidth());
        scene3Background.setAlpha(0.0f);
        scene4Background.setCanvasTranslateX(1.0f);
        scene4Background.setVisibility(View.VISIBLE);
        scene5Background.setVisibility(View.VISIBLE);
        setScale(scene2Bubble, 0f, 0f);
        setScale(scene3Bubble, 0f, 0f);
        setScale(scene4Bubble, 0f, 0f);
        setScale(scene5Bubble, 1.0f, 1.0f);
        setTranslation(scene5Character1, 1f, 1f);
        setTranslation(scene5Character2, 1f, 1f);
    }

    /**
     * Sets RESULT_OK for the caller of start, then calls GuidePrefs with the application context
     * and passes this activity's intent to LauncherNavigator.
     */
    final void finishGuide() {
        setResult(RESULT_OK);
        GuidePrefs.setFirstRunDone(getApplicationContext());
        LauncherNavigator.returnToHome(this, getIntent());
    }
}
