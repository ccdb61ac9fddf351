/*
 * Shows a post-login tip as a floating window over the config's activity. show() wraps the tip
 * layout in a RelativeLayout, measures it, adds the wrapper to the WindowManager and slides the
 * tip down from above. When that slide ends, a slide back up is posted 2000 ms later, and its end
 * removes the wrapper window. hideTips() can fade the current tip earlier and then run a callback.
 * height, tipsHeight and norreLorStatusHeight are written by show() and read later by the layout
 * and animation code.
 */
package com.landaRen.sdk.platform.module.other;

import kotlin.Unit;

import util.EmptyArgs;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.torvinor.openapi.ComboApplication;
import com.landaRen.sdk.platform.config.MDKConfig;
import com.landaRen.sdk.platform.constants.Icon;
import com.landaRen.sdk.platform.entity.Account;
import com.landaRen.sdk.platform.module.other.view.LoginSuccessTipsLayout;
import com.landaRen.support.utils.NorreLorScreenUtils;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class LoginSuccessTipsManager {
   /**
    * Checked at the start of each method with that method's own index, 0 to 9; a redirect replaces
    * the whole body and its return value.
    */
   public static RuntimeDirector m__m;
   /**
    * Window manager of the latest show(); the hide path removes the wrapper through whichever
    * manager is stored when it runs.
    */
   public WindowManager mWm;
   /**
    * Most recent tip. It is cleared only when the hide animation removes that same view, and it is
    * read by hideTips() to choose what to fade.
    */
   public LoginSuccessTipsLayout currentTipsView;
   /**
    * Bound to the looper of the thread that creates the singleton; the delayed hide and fade tasks
    * run there.
    */
   public Handler mMainHandler = new Handler(Looper.myLooper());
   /**
    * Status-bar height in px, 0 until show() records a positive value; it is never reset, so later
    * shows keep an old value.
    */
   public int norreLorStatusHeight;
   /**
    * Resting translationY of the tip, taken from getDistance2Top; the show slide ends there and
    * the hide slide starts there.
    */
   public int height;
   /**
    * Measured tip height; slides use -tipsHeight as the off-screen end point.
    */
   public int tipsHeight;

   private LoginSuccessTipsManager() {
   }

   public static LoginSuccessTipsManager getInstance() {
      // Hotfix hook: a patch may redirect this call to its own implementation.
      RuntimeDirector director = m__m;
      LoginSuccessTipsManager instance;
      if (director != null && director.isRedirect(1)) {
         instance = (LoginSuccessTipsManager)director.invocationDispatch(1, null, EmptyArgs.EMPTY);
      } else {
         instance = LoginSuccessTipsManager.Inner.INSTANCE;
      }

      return instance;
   }

   /**
    * The window height is the tip's distance to the top plus twice the tip height, so the whole
    * slide fits inside it. For example, a distance of 120 and a tip of 80 give a window 280 px
    * tall. The width comes from ScreenUtils.getLayoutWidth.
    */
   private WindowManager.LayoutParams getLayoutParams(LoginSuccessTipsLayout layout, int tipsHeight) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(5)) {
         return (WindowManager.LayoutParams)director.invocationDispatch(5, this, new Object[]{layout, tipsHeight});
      } else {
         WindowManager.LayoutParams params = new WindowManager.LayoutParams();
         params.type = 1003;
         params.width = ScreenUtils.getLayoutWidth(ComboApplication.getContext());
         params.height = layout.getDistance2Top(this.norreLorStatusHeight, this.getMarginTop()) + tipsHeight * 2;
         params.format = 1;
         params.flags = 680;
         params.gravity = 49;
         // The display-cutout field exists only from API 28, hence the version check.
         if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = 1;
         }

         return params;
      }
   }

   /**
    * Requires MDKConfig to hold an activity, because its requested orientation picks the branch.
    */
   private int getMarginTop() {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(7)) {
         return (Integer)director.invocationDispatch(7, this, EmptyArgs.EMPTY);
      } else {
         int landscapeMargin = this.getPx(32);

         int marginTop;
         // Requested orientation 1 gives status height plus 50 design px; for example, 60 + 75
         // gives 135. Any other orientation gives 32 design px.
         if (MDKConfig.getInstance().getActivity().getRequestedOrientation() == 1) {
            marginTop = this.norreLorStatusHeight + this.getPx(50);
         } else {
            marginTop = landscapeMargin;
         }

         return marginTop;
      }
   }

   /**
    * Measures with size 0 and mode 0 (UNSPECIFIED) in both directions, so the view reports its
    * natural height. This works before the view is attached to any window.
    */
   private int getHeightPx(View view) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(9)) {
         return (Integer)director.invocationDispatch(9, this, new Object[]{view});
      } else {
         int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
         view.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, 0), heightSpec);
         return view.getMeasuredHeight();
      }
   }

   /**
    * Converts a design-pixel value for the current activity through ScreenUtils.getDesignPx.
    */
   private int getPx(int designPx) {
      RuntimeDirector director = m__m;
      return director != null && director.isRedirect(8) ? (Integer)director.invocationDispatch(8, this, new Object[]{designPx}) : ScreenUtils.getDesignPx(MDKConfig.getInstance().getActivity(), designPx);
   }

   /**
    * Apart from the redirect check there is no body, so without a redirect for index 2 the call
    * does nothing.
    */
   @Deprecated
   public void showOld() {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(2)) {
         director.invocationDispatch(2, this, EmptyArgs.EMPTY);
      }
   }

   public void show() {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(3)) {
         director.invocationDispatch(3, this, EmptyArgs.EMPTY);
      } else if (MDKConfig.getInstance().getActivity() != null) {
         // The status height is updated only for requested orientation 1 when deal(activity,
         // false) returns true; it feeds both the margin and the distance to top.
         if (MDKConfig.getInstance().getActivity().getRequestedOrientation() == 1 && NorreLorScreenUtils.deal(MDKConfig.getInstance().getActivity(), false)) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(MDKConfig.getInstance().getActivity());
            if (statusBarHeight > 0) {
               this.norreLorStatusHeight = statusBarHeight;
            }
         }

         this.mWm = (WindowManager)MDKConfig.getInstance().getActivity().getSystemService("window");
         LoginSuccessTipsLayout layout = new LoginSuccessTipsLayout(MDKConfig.getInstance().getActivity());
         // The addRule call below casts the tip's existing layout params, so
         // LoginSuccessTipsLayout must already carry RelativeLayout.LayoutParams before it is
         // added to the group.
         RelativeLayout group = new RelativeLayout(MDKConfig.getInstance().getActivity());
         ((RelativeLayout.LayoutParams)layout.getLayoutParams()).addRule(14);
         this.currentTipsView = layout;
         group.addView(layout);
         // height and tipsHeight must be set before the animator and the window params are built,
         // since both read them.
         this.height = layout.getDistance2Top(this.norreLorStatusHeight, this.getMarginTop());
         this.tipsHeight = this.getHeightPx(layout);
         // Slides from -tipsHeight to height over 500 ms; for example, a tip of 80 and a height of
         // 135 run from -80 to 135.
         ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationY", new float[]{-this.tipsHeight, this.height});
         animator.setDuration(500L);
         this.setAniListenerToTipsView(animator, layout);
         WindowManager.LayoutParams layoutParams = this.getLayoutParams(layout, this.tipsHeight);
         // The group, not the tip, is the window's root; the hide path finds it again through
         // tipsView.getParent().
         this.mWm.addView(group, layoutParams);
         // Starts only after addView, so the slide plays on a view that is already in the window.
         animator.start();
      }
   }

   /**
    * Only onAnimationEnd does work. It posts a 500 ms slide from height back to -tipsHeight, 2000
    * ms later on mMainHandler, and that slide's end removes the wrapper window. Every anonymous
    * class here has its own static RuntimeDirector, with indexes 0 to 3 for start, end, cancel and
    * repeat.
    */
   private void setAniListenerToTipsView(ObjectAnimator animator, final LoginSuccessTipsLayout tipsView) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(6)) {
         director.invocationDispatch(6, this, new Object[]{animator, tipsView});
      } else {
         animator.addListener(new Animator.AnimatorListener() {
            public static RuntimeDirector m__m;

            @Override
            public void onAnimationStart(Animator showAnimator) {
               RuntimeDirector showDirector = m__m;
               if (showDirector != null && showDirector.isRedirect(0)) {
                  showDirector.invocationDispatch(0, this, new Object[]{showAnimator});
               }

            }

            @Override
            public void onAnimationEnd(Animator showAnimator) {
               RuntimeDirector showDirector = m__m;
               if (showDirector != null && showDirector.isRedirect(1)) {
                  showDirector.invocationDispatch(1, this, new Object[]{showAnimator});
               } else {
                  // Keep the tips visible for a while, then slide them back up.
                  LoginSuccessTipsManager.this.mMainHandler.postDelayed(new Runnable() {
                     public static RuntimeDirector m__m;

                     @Override
                     public void run() {
                        RuntimeDirector runDirector = m__m;
                        if (runDirector != null && runDirector.isRedirect(0)) {
                           runDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
                        } else {
                           try {
                              // height and tipsHeight are read when this runs, so a show() inside
                              // the 2000 ms gap makes this tip retreat with the newer tip's
                              // values.
                              ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(tipsView, "translationY", new float[]{LoginSuccessTipsManager.this.height, -LoginSuccessTipsManager.this.tipsHeight});
                              hideAnimator.setDuration(500L);
                              hideAnimator.addListener(new Animator.AnimatorListener() {
                                 public static RuntimeDirector m__m;

                                 @Override
                                 public void onAnimationStart(Animator endedAnimator) {
                                    RuntimeDirector hideDirector = m__m;
                                    if (hideDirector != null && hideDirector.isRedirect(0)) {
                                       hideDirector.invocationDispatch(0, this, new Object[]{endedAnimator});
                                    }

                                 }

                                 @Override
                                 public void onAnimationEnd(Animator endedAnimator) {
                                    RuntimeDirector hideDirector = m__m;
                                    if (hideDirector != null && hideDirector.isRedirect(1)) {
                                       hideDirector.invocationDispatch(1, this, new Object[]{endedAnimator});
                                    } else {
                                       // Removal is skipped if no window manager was stored or the
                                       // wrapper has already been detached.
                                       if (LoginSuccessTipsManager.this.mWm != null && tipsView != null && tipsView.getParent() != null) {
                                          try {
                                             LoginSuccessTipsManager.this.mWm.removeViewImmediate((View)tipsView.getParent());
                                             // currentTipsView is cleared only if it still points
                                             // at this tip, so a newer tip shown meanwhile stays
                                             // tracked.
                                             if (LoginSuccessTipsManager.this.currentTipsView == tipsView) {
                                                LoginSuccessTipsManager.this.currentTipsView = null;
                                             }
                                          } catch (Exception e) {
                                             e.printStackTrace();
                                          }
                                       }

                                    }
                                 }

                                 @Override
                                 public void onAnimationCancel(Animator endedAnimator) {
                                    RuntimeDirector hideDirector = m__m;
                                    if (hideDirector != null && hideDirector.isRedirect(2)) {
                                       hideDirector.invocationDispatch(2, this, new Object[]{endedAnimator});
                                    }

                                 }

                                 @Override
                                 public void onAnimationRepeat(Animator endedAnimator) {
                                    RuntimeDirector hideDirector = m__m;
                                    if (hideDirector != null && hideDirector.isRedirect(3)) {
                                       hideDirector.invocationDispatch(3, this, new Object[]{endedAnimator});
                                    }

                                 }
                              });
                              hideAnimator.start();
                           } catch (Throwable e) {
                              // If building or starting the hide slide throws, the error is only
                              // logged and the wrapper window is not removed here.
                              LogUtils.d("LoginSuccessTipsManager", "removeViewImmediate error: " + e.getMessage());
                           }

                        }
                     }
                  }, 2000L);
               }
            }

            @Override
            public void onAnimationCancel(Animator showAnimator) {
               RuntimeDirector showDirector = m__m;
               if (showDirector != null && showDirector.isRedirect(2)) {
                  showDirector.invocationDispatch(2, this, new Object[]{showAnimator});
               }

            }

            @Override
            public void onAnimationRepeat(Animator showAnimator) {
               RuntimeDirector showDirector = m__m;
               if (showDirector != null && showDirector.isRedirect(3)) {
                  showDirector.invocationDispatch(3, this, new Object[]{showAnimator});
               }

            }
         });
      }
   }

   /**
    * After delay ms on mMainHandler, fades currentTipsView from alpha 1 to 0 over duration ms,
    * then invokes callback when the fade ends. It does not remove the window; the slide-up
    * scheduled by show() still removes it later. The view faded is the one current when the task
    * runs, not when hideTips is called.
    */
   public void hideTips(final long duration, final long delay, final Function0<Unit> callback) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(4)) {
         director.invocationDispatch(4, this, new Object[]{duration, delay, callback});
      } else {
         this.mMainHandler.postDelayed(new Runnable() {
            public static RuntimeDirector m__m;

            @Override
            public void run() {
               RuntimeDirector runDirector = m__m;
               if (runDirector != null && runDirector.isRedirect(0)) {
                  runDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
               } else {
                  LogUtils.d("LoginSuccessTipsManager hideTips run with duration: " + duration + ", delay: " + delay);

                  try {
                     // With no current tip the callback is never invoked; it is also skipped when
                     // setup throws, since the error is only logged.
                     if (LoginSuccessTipsManager.this.currentTipsView != null) {
                        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(LoginSuccessTipsManager.this.currentTipsView, "alpha", new float[]{1.0F, 0.0F});
                        fadeAnimator.setDuration(duration);
                        fadeAnimator.addListener(new Animator.AnimatorListener() {
                           public static RuntimeDirector m__m;

                           @Override
                           public void onAnimationStart(Animator fadedAnimator) {
                              RuntimeDirector fadeDirector = m__m;
                              if (fadeDirector != null && fadeDirector.isRedirect(0)) {
                                 fadeDirector.invocationDispatch(0, this, new Object[]{fadedAnimator});
                              }

                           }

                           @Override
                           public void onAnimationEnd(Animator fadedAnimator) {
                              RuntimeDirector fadeDirector = m__m;
                              if (fadeDirector != null && fadeDirector.isRedirect(1)) {
                                 fadeDirector.invocationDispatch(1, this, new Object[]{fadedAnimator});
                              } else {
                                 // Runs only after a fade that reached its end; a null callback is
                                 // allowed.
                                 if (callback != null) {
                                    callback.invoke();
                                 }

                              }
                           }

                           @Override
                           public void onAnimationRepeat(Animator fadedAnimator) {
                              RuntimeDirector fadeDirector = m__m;
                              if (fadeDirector != null && fadeDirector.isRedirect(3)) {
                                 fadeDirector.invocationDispatch(3, this, new Object[]{fadedAnimator});
                              }

                           }

                           @Override
                           public void onAnimationCancel(Animator fadedAnimator) {
                              RuntimeDirector fadeDirector = m__m;
                              if (fadeDirector != null && fadeDirector.isRedirect(2)) {
                                 fadeDirector.invocationDispatch(2, this, new Object[]{fadedAnimator});
                              }

                           }
                        });
                        fadeAnimator.start();
                     } else {
                        LogUtils.d("LoginSuccessTipsManager hideTips skip with tipsView is null");
                     }
                  } catch (Throwable e) {
                     LogUtils.w("hideTipsAhead error: " + e.getMessage());
                  }

               }
            }
         }, delay);
      }
   }

   /**
    * Compares the account's icon path with Icon.getIconPath for each known login-method image and
    * returns the matching label from LoginSuccessTipIconText. An unmatched path falls back to the
    * user-name label, and a null account gives the guest label. getIcon() must not return null,
    * because equals is called on its result.
    */
   public String getIconTextFromAccount(Account account) {
      RuntimeDirector director = m__m;
      String iconText;
      if (director != null && director.isRedirect(0)) {
         iconText = (String)director.invocationDispatch(0, this, new Object[]{account});
      } else if (account != null) {
         String icon = account.getIcon();
         if (icon.equals(Icon.getIconPath("sdk/img/login_method_mibbs_default.png"))) {
            iconText = "MiYouShe";
         } else if (icon.equals(Icon.getIconPath("sdk/img/login_method_phonenum_default.png"))) {
            iconText = "Phone";
         } else if (icon.equals(Icon.getIconPath("sdk/img/login_method_email_default.png"))) {
            iconText = "Email";
         } else if (icon.equals(Icon.getIconPath("sdk/img/login_method_username_default.png"))) {
            iconText = "UserName";
         } else if (icon.equals(Icon.getIconPath("sdk/img/login_method_quickstart_default.png"))) {
            iconText = "Guest";
         } else if (icon.equals(Icon.getIconPath("sdk/img/login_method_taptap_default.png"))) {
            iconText = "TapTap";
         } else {
            iconText = "UserName";
         }
      } else {
         iconText = "Guest";
      }

      return iconText;
   }

   /**
    * Labels that getIconTextFromAccount writes inline as the same literals, so a change here must
    * be repeated there.
    */
   public static class LoginSuccessTipIconText {
      public static final String MYS_ACCOUNT = "MiYouShe";
      public static final String MIHOYO_PHONE_ACCOUNT = "Phone";
      public static final String MIHOYO_EMAIL_ACCOUNT = "Email";
      public static final String MIHOYO_USER_ACCOUNT = "UserName";
      public static final String GUEST_ACCOUNT = "Guest";
      public static final String TAPTAP_ACCOUNT = "TapTap";
   }

   /**
    * INSTANCE is built on first getInstance(), which also fixes the looper that mMainHandler uses.
    */
   public static class Inner {
      public static final LoginSuccessTipsManager INSTANCE = new LoginSuccessTipsManager();

      private Inner() {
      }
   }
}
