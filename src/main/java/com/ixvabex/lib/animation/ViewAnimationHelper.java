/*
 * Changes a view's visibility with a fade or slide animation, chosen from the view's current and
 * target visibility and, for slides, from where its layout params place it. A request made while
 * the view still has an animation attached is queued per view in a shared static map. The
 * animation's end listener replays the next queued request through a Handler post, so requests for
 * one view run one after another. A VISIBLE target is applied before the animation starts, and any
 * other target is applied when it ends.
 */
package com.ixvabex.lib.animation;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvabex.lib.R;

import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ViewAnimationHelper {
  /**
   * Views are weak keys, so a map entry does not keep its view alive. Queues are emptied by poll,
   * but the key stays until the view is collected or clearPendingAnimation runs.
   */
  private static WeakHashMap<View, ConcurrentLinkedQueue<Runnable>> mPendingAnimationRequests = new WeakHashMap<>();

  public static void setVisibility(View view, int visibility) {
    // A duration of -1 leaves each animation resource's own duration in place, since only positive
    // durations are applied.
    ViewAnimationHelper.setVisibility(view, visibility, -1);
  }

  public static void setVisibility(final View view, final int visibility, long duration) {
    ViewAnimationHelper.setVisibility(view, visibility, duration, null);
  }

  public static void setVisibility(final View view, final int visibility, final long duration, final Runnable onComplete) {
    // While the view still has an animation attached, the request is queued and replayed after it
    // ends, with its duration and onComplete.
    if (view.getAnimation() != null) {
      // The queue for a view is created on its first deferred request.
      ConcurrentLinkedQueue<Runnable> queue = mPendingAnimationRequests.get(view);
      if (queue == null) {
        queue = new ConcurrentLinkedQueue<>();
        mPendingAnimationRequests.put(view, queue);
      }
      queue.offer(new Runnable() {
        @Override
        public void run() {
          setVisibility(view, visibility, duration, onComplete);
        }
      });
      return;
    }

    // Only four transitions animate: VISIBLE to INVISIBLE fades out, INVISIBLE to VISIBLE fades
    // in, VISIBLE to GONE slides out and GONE to VISIBLE slides in. Any other pair, including an
    // unchanged visibility or INVISIBLE to GONE, leaves anim null.
    Animation anim = null;
    if (view.getVisibility() == View.VISIBLE && visibility == View.INVISIBLE) {
      anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
    } else if (view.getVisibility() == View.INVISIBLE && visibility == View.VISIBLE) {
      anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
    } else if (view.getVisibility() == View.VISIBLE && visibility == View.GONE) {
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      if (lp instanceof FrameLayout.LayoutParams) {
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
        // Vertical gravity is tested before horizontal, so TOP|LEFT slides out to the top.
        // Centered gravity or no gravity matches no branch, and the view hides without animation.
        if ((flp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_top);
        } else if ((flp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
        } else if ((flp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_left);
        } else if ((flp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_right);
        }
      } else if (lp instanceof RelativeLayout.LayoutParams) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
        // getRules is indexed by the verb constants, and a parent-aligned verb holds
        // RelativeLayout.TRUE. Top, bottom, left and right are tested in that order, so a view
        // aligned to both top and left slides to the top.
        int[] rules = rlp.getRules();
        if (rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_top);
        } else if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
        } else if (rules[RelativeLayout.ALIGN_PARENT_LEFT] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_left);
        } else if (rules[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_right);
        }
      } else if (lp instanceof LinearLayout.LayoutParams) {
        // The parent is cast to LinearLayout, so a view with LinearLayout.LayoutParams under any
        // other parent type throws ClassCastException here.
        LinearLayout layout = (LinearLayout) view.getParent();
        int index = layout.indexOfChild(view);
        if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
          // Only the first and last children slide, toward the left or right edge, or toward the
          // top or bottom for a vertical layout. Middle children get no animation. A single child
          // is index 0, so it takes the first branch and slides left or up.
          if (index == 0) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_left);
          } else if (index == layout.getChildCount() - 1) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_right);
          }
        } else {
          if (index == 0) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_top);
          } else if (index == layout.getChildCount() - 1) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
          }
        }
      }
    } else if (view.getVisibility() == View.GONE && visibility == View.VISIBLE) {
      // Mirrors the VISIBLE to GONE choice above, using the matching slide-in resource for each
      // edge.
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      if (lp instanceof FrameLayout.LayoutParams) {
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
        if ((flp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_top);
        } else if ((flp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_bottom);
        } else if ((flp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_left);
        } else if ((flp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_right);
        }
      } else if (lp instanceof RelativeLayout.LayoutParams) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
        int[] rules = rlp.getRules();
        if (rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_top);
        } else if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_bottom);
        } else if (rules[RelativeLayout.ALIGN_PARENT_LEFT] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_left);
        } else if (rules[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE) {
          anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_right);
        }
      } else if (lp instanceof LinearLayout.LayoutParams) {
        LinearLayout layout = (LinearLayout) view.getParent();
        int index = layout.indexOfChild(view);
        if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
          if (index == 0) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_left);
          } else if (index == layout.getChildCount() - 1) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_right);
          }
        } else {
          if (index == 0) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_top);
          } else if (index == layout.getChildCount() - 1) {
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.com_ixvabex_app_base_ios_slide_in_bottom);
          }
        }
      }
    }

    if (anim != null) {
      // Fill before and after keep the first and last animation frames applied. A faded-out view
      // therefore stays invisible until the end listener applies the real visibility.
      anim.setFillBefore(true);
      anim.setFillAfter(true);
      // Zero or negative durations, including the -1 default, keep the resource's own duration.
      if (duration > 0) {
        anim.setDuration(duration);
      }
      anim.setAnimationListener(new AnimationListenerAdapter() {
        @Override
        public void onAnimationEnd(Animation animation) {
          super.onAnimationEnd(animation);
          // Non-VISIBLE targets are applied only at the end, so the view stays drawn while it
          // fades or slides away.
          if (visibility != View.VISIBLE) {
            view.setVisibility(visibility);
          }
          // Clearing the animation makes getAnimation() null, which is what lets the next call run
          // at once instead of being queued.
          view.setAnimation(null);
          if (onComplete != null) {
            onComplete.run();
          }
          // The next queued request is posted, not run inline, so it starts after this listener
          // has returned and the animation has been detached.
          if (mPendingAnimationRequests.containsKey(view)) {
            new Handler().post(mPendingAnimationRequests.get(view).poll());
          }
        }
      });

      // The view must already be VISIBLE before an entering animation starts, or the fade-in or
      // slide-in would not be drawn.
      if (visibility == View.VISIBLE) {
        view.setVisibility(View.VISIBLE);
      }
      view.startAnimation(anim);
    } else {
      // Without a matching animation the change is immediate and no end listener is attached, so
      // neither onComplete nor a queued request is run on this path.
      view.setVisibility(visibility);
    }
  }

  /**
   * Drops queued requests for every view. Animations already running still finish, but their end
   * listener then finds no entry and replays nothing.
   */
  public static void clearPendingAnimation() {
    mPendingAnimationRequests.clear();
  }
}
