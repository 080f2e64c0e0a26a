// Stand-in for the Stories library's StoriesProgressView (com.teresaholfeld.stories), which is not
// served. Used by storyplayer/ui/StoryPlayerFragment: one bar segment per story, the current one
// fills over the story duration; skip, reverse, pause and resume move it, and the listener hears
// onNext / onPrev / onComplete.
package com.teresaholfeld.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {

  public interface StoriesListener {
    void onNext();

    void onPrev();

    void onComplete();
  }

  private final List<Segment> segments = new ArrayList<>();
  private StoriesListener storiesListener;
  private long storyDuration = 2000L;
  private int current = -1;
  private ValueAnimator animator;
  // Set while skip/reverse end the running animation, so its end is not taken as a natural end.
  private boolean moving;

  public StoriesProgressView(Context context) {
    this(context, null);
  }

  public StoriesProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void setStoriesListener(StoriesListener storiesListener) {
    this.storiesListener = storiesListener;
  }

  public void setStoriesCount(int count) {
    clear();
    float gap = getResources().getDisplayMetrics().density * 2;
    for (int i = 0; i < count; i++) {
      Segment segment = new Segment(getContext());
      LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
      if (i > 0) params.leftMargin = (int) gap;
      addView(segment, params);
      segments.add(segment);
    }
  }

  public void setStoryDuration(long duration) {
    this.storyDuration = duration;
  }

  /** Fills the segments before [from], empties the others and starts filling [from]. */
  public void startStories(int from) {
    if (from < 0 || from >= segments.size()) return;
    for (int i = 0; i < segments.size(); i++) {
      segments.get(i).setProgress(i < from ? 1f : 0f);
    }
    start(from);
  }

  public void pause() {
    if (animator != null) animator.pause();
  }

  public void resume() {
    if (animator != null) animator.resume();
  }

  /** Ends the current story now and goes on as if it had finished. */
  public void skip() {
    if (current < 0 || current >= segments.size()) return;
    segments.get(current).setProgress(1f);
    cancelAnimator();
    next();
  }

  /** Empties the current story and the one before, and starts the one before. */
  public void reverse() {
    if (current < 0 || current >= segments.size()) return;
    cancelAnimator();
    segments.get(current).setProgress(0f);
    int previous = Math.max(current - 1, 0);
    segments.get(previous).setProgress(0f);
    start(previous);
    if (storiesListener != null) storiesListener.onPrev();
  }

  public void destroy() {
    cancelAnimator();
  }

  public void clear() {
    cancelAnimator();
    removeAllViews();
    segments.clear();
    current = -1;
  }

  private void next() {
    if (current + 1 < segments.size()) {
      start(current + 1);
      if (storiesListener != null) storiesListener.onNext();
    } else {
      current = segments.size();
      if (storiesListener != null) storiesListener.onComplete();
    }
  }

  private void start(final int index) {
    cancelAnimator();
    current = index;
    final Segment segment = segments.get(index);
    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(Math.max(storyDuration, 1L));
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(a -> segment.setProgress((float) a.getAnimatedValue()));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (!moving && animation == animator) {
          animator = null;
          next();
        }
      }
    });
    animator.start();
  }

  private void cancelAnimator() {
    if (animator == null) return;
    moving = true;
    animator.cancel();
    moving = false;
    animator = null;
  }

  /** One bar: a translucent track with the filled part in white. */
  private static final class Segment extends View {
    private final Paint track = new Paint();
    private final Paint fill = new Paint();
    private float progress;

    Segment(Context context) {
      super(context);
      track.setColor(0x66FFFFFF);
      fill.setColor(0xFFFFFFFF);
    }

    void setProgress(float progress) {
      this.progress = progress;
      invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
      canvas.drawRect(0, 0, getWidth(), getHeight(), track);
      canvas.drawRect(0, 0, getWidth() * progress, getHeight(), fill);
    }
  }
}
