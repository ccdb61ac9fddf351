/*
 * Wraps an already built or freshly inflated view tree for the enqueue dialog layout and keeps a
 * final field for each required child view, so callers reach the views through typed fields
 * instead of repeated ID lookups. Callers either use one of the inflate overloads, which inflate
 * the layout and pass the new tree to bind, or call bind directly on a tree they already hold.
 * bind looks up each child by ID in a fixed, name-sorted order and either builds the binding or
 * throws, naming the first view it could not find. Each public method first asks the static
 * RuntimeDirector held in m__m whether to redirect the call, and if so returns what
 * invocationDispatch produces instead of running its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import resources.R;
import util.EmptyArgs;

/* View binding for the enqueue dialog layout. */
public final class EnqueueDialogBinding implements ViewBinding {
  /**
   * Shared by every instance and checked at the start of each public method. While it is null,
   * which is its default until something assigns it, every method runs its own body. The string
   * key passed with it is the same in all four methods, and the integer 0 to 3 is the only part of
   * the check that differs between them.
   */
  public static RuntimeDirector m__m;

  /**
   * The top of the tree as passed to bind and cast there to ConstraintLayout; getRoot returns this
   * object unless the call is redirected.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final TextView btnQuitQueue;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView btnShowEnqueueFloatingView;

  @NonNull
  public final TextView btnSpeedUp;

  @NonNull
  public final ConstraintLayout clQueueDialogHeader;

  @NonNull
  public final ConstraintLayout clQueueInfo;

  @NonNull
  public final ConstraintLayout clSpeedUp;

  @NonNull
  public final FrameLayout flExpandViewHeader;

  @NonNull
  public final FrameLayout flLoadingLayout;

  /**
   * A ConstraintLayout Group holds no content of its own, and setting its visibility applies to
   * the views it references in the layout, so changing one of these three fields can show or hide
   * several views together.
   */
  @NonNull
  public final Group groupDoubleLineFallback;

  @NonNull
  public final Group groupQueueInfo;

  @NonNull
  public final Group groupSingle;

  @NonNull
  public final ImageView iconMoreInfoForDoubleLineFallback;

  @NonNull
  public final ImageView iconMoreInfoForPosition;

  @NonNull
  public final ImageView iconMoreInfoForWaitingTime;

  @NonNull
  public final ImageView iconMoreInfoForWaitingTimeSingle;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSpeedUpPayTips;

  @NonNull
  public final ImageView ivSpeedUpQueue;

  /**
   * Typed as ConstraintLayout, not LinearLayout as the ll prefix shared with the fields below
   * might suggest; bind casts the found view to ConstraintLayout, so code using this field gets
   * ConstraintLayout members.
   */
  @NonNull
  public final ConstraintLayout llDeeplinkList;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final LinearLayout llEnqueueBody;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * A LinearLayout found by ID somewhere below the root, distinct from rootView, which is the
   * ConstraintLayout at the top of the tree; getRoot returns rootView, not this field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Stored as found in the tree; bind sets no adapter or layout manager on it, so those are left
   * to the code that uses the binding.
   */
  @NonNull
  public final RecyclerView rvDeeplinkList;

  @NonNull
  public final ImageView singleDivider;

  @NonNull
  public final TextView tvBadNetwork;

  @NonNull
  public final TextView tvDoubleLineFallbackDesc;

  @NonNull
  public final TextView tvDoubleLineFallbackKey;

  @NonNull
  public final TextView tvDoubleLineFallbackValue;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEnqueueDialogSubTitle;

  @NonNull
  public final TextView tvEnqueueDialogTitle;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvQueueInfoPositionContent;

  @NonNull
  public final TextView tvQueueInfoPositionTitle;

  @NonNull
  public final TextView tvQueueInfoWaitTimeContent;

  @NonNull
  public final TextView tvQueueInfoWaitTimeDefault;

  @NonNull
  public final TextView tvQueueInfoWaitTimeTitle;

  @NonNull
  public final TextView tvSingleKey;

  @NonNull
  public final TextView tvSingleValue;

  @NonNull
  public final TextView tvSpeedUpDesc;

  @NonNull
  public final TextView tvSpeedUpGuiding;

  /**
   * Declared as plain View, so bind stores what the lookup returns without a cast and accepts any
   * view class at this ID; the same holds for vQueueInfoDivideLine below.
   */
  @NonNull
  public final View vDoubleLineFallbackDivider;

  @NonNull
  public final View vQueueInfoDivideLine;

  public EnqueueDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
      @NonNull TextView btnQuitQueue, @NonNull TextView btnRetry,
      @NonNull TextView btnShowEnqueueFloatingView, @NonNull TextView btnSpeedUp,
      @NonNull ConstraintLayout clQueueDialogHeader, @NonNull ConstraintLayout clQueueInfo,
      @NonNull ConstraintLayout clSpeedUp, @NonNull FrameLayout flExpandViewHeader,
      @NonNull FrameLayout flLoadingLayout, @NonNull Group groupDoubleLineFallback,
      @NonNull Group groupQueueInfo, @NonNull Group groupSingle,
      @NonNull ImageView iconMoreInfoForDoubleLineFallback,
      @NonNull ImageView iconMoreInfoForPosition,
      @NonNull ImageView iconMoreInfoForWaitingTime,
      @NonNull ImageView iconMoreInfoForWaitingTimeSingle, @NonNull ImageView ivLoading,
      @NonNull ImageView ivSpeedUpPayTips, @NonNull ImageView ivSpeedUpQueue,
      @NonNull ConstraintLayout llDeeplinkList, @NonNull LinearLayout llEmptyLayout,
      @NonNull LinearLayout llEnqueueBody, @NonNull LinearLayout llErrorLayout,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvDeeplinkList,
      @NonNull ImageView singleDivider, @NonNull TextView tvBadNetwork,
      @NonNull TextView tvDoubleLineFallbackDesc, @NonNull TextView tvDoubleLineFallbackKey,
      @NonNull TextView tvDoubleLineFallbackValue, @NonNull TextView tvEmpty,
      @NonNull TextView tvEnqueueDialogSubTitle, @NonNull TextView tvEnqueueDialogTitle,
      @NonNull TextView tvLoading, @NonNull TextView tvQueueInfoPositionContent,
      @NonNull TextView tvQueueInfoPositionTitle, @NonNull TextView tvQueueInfoWaitTimeContent,
      @NonNull TextView tvQueueInfoWaitTimeDefault, @NonNull TextView tvQueueInfoWaitTimeTitle,
      @NonNull TextView tvSingleKey, @NonNull TextView tvSingleValue,
      @NonNull TextView tvSpeedUpDesc, @NonNull TextView tvSpeedUpGuiding,
      @NonNull View vDoubleLineFallbackDivider, @NonNull View vQueueInfoDivideLine) {
    // Every field is final and set once here, so a binding keeps referring to the views it was
    // built with; to work with a different tree, call bind on that tree to get a new binding.
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnQuitQueue = btnQuitQueue;
    this.btnRetry = btnRetry;
    this.btnShowEnqueueFloatingView = btnShowEnqueueFloatingView;
    this.btnSpeedUp = btnSpeedUp;
    this.clQueueDialogHeader = clQueueDialogHeader;
    this.clQueueInfo = clQueueInfo;
    this.clSpeedUp = clSpeedUp;
    this.flExpandViewHeader = flExpandViewHeader;
    this.flLoadingLayout = flLoadingLayout;
    this.groupDoubleLineFallback = groupDoubleLineFallback;
    this.groupQueueInfo = groupQueueInfo;
    this.groupSingle = groupSingle;
    this.iconMoreInfoForDoubleLineFallback = iconMoreInfoForDoubleLineFallback;
    this.iconMoreInfoForPosition = iconMoreInfoForPosition;
    this.iconMoreInfoForWaitingTime = iconMoreInfoForWaitingTime;
    this.iconMoreInfoForWaitingTimeSingle = iconMoreInfoForWaitingTimeSingle;
    this.ivLoading = ivLoading;
    this.ivSpeedUpPayTips = ivSpeedUpPayTips;
    this.ivSpeedUpQueue = ivSpeedUpQueue;
    this.llDeeplinkList = llDeeplinkList;
    this.llEmptyLayout = llEmptyLayout;
    this.llEnqueueBody = llEnqueueBody;
    this.llErrorLayout = llErrorLayout;
    this.rootLayout = rootLayout;
    this.rvDeeplinkList = rvDeeplinkList;
    this.singleDivider = singleDivider;
    this.tvBadNetwork = tvBadNetwork;
    this.tvDoubleLineFallbackDesc = tvDoubleLineFallbackDesc;
    this.tvDoubleLineFallbackKey = tvDoubleLineFallbackKey;
    this.tvDoubleLineFallbackValue = tvDoubleLineFallbackValue;
    this.tvEmpty = tvEmpty;
    this.tvEnqueueDialogSubTitle = tvEnqueueDialogSubTitle;
    this.tvEnqueueDialogTitle = tvEnqueueDialogTitle;
    this.tvLoading = tvLoading;
    this.tvQueueInfoPositionContent = tvQueueInfoPositionContent;
    this.tvQueueInfoPositionTitle = tvQueueInfoPositionTitle;
    this.tvQueueInfoWaitTimeContent = tvQueueInfoWaitTimeContent;
    this.tvQueueInfoWaitTimeDefault = tvQueueInfoWaitTimeDefault;
    this.tvQueueInfoWaitTimeTitle = tvQueueInfoWaitTimeTitle;
    this.tvSingleKey = tvSingleKey;
    this.tvSingleValue = tvSingleValue;
    this.tvSpeedUpDesc = tvSpeedUpDesc;
    this.tvSpeedUpGuiding = tvSpeedUpGuiding;
    this.vDoubleLineFallbackDivider = vDoubleLineFallbackDivider;
    this.vQueueInfoDivideLine = vQueueInfoDivideLine;
  }

  /**
   * Returns the ConstraintLayout stored at construction unless the redirect check below takes
   * over.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    RuntimeDirector m__m = EnqueueDialogBinding.m__m;
    // Slot 0 passes the instance itself as receiver and EmptyArgs.ARGS as the argument list, since
    // getRoot takes none; the dispatched result is cast to ConstraintLayout, so a result of
    // another type throws ClassCastException here.
    if (m__m != null && m__m.isRedirect("e5e8fc6", 0)) {
      return (ConstraintLayout) m__m.invocationDispatch("e5e8fc6", 0, this, EmptyArgs.ARGS);
    }
    return rootView;
  }

  /**
   * Inflates the dialog layout with no parent and binds the result.
   */
  @NonNull
  public static EnqueueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = EnqueueDialogBinding.m__m;
    // Slot 1: the method is static, so the receiver passed is null and the inflater is the only
    // argument.
    if (m__m != null && m__m.isRedirect("e5e8fc6", 1)) {
      return (EnqueueDialogBinding) m__m.invocationDispatch("e5e8fc6", 1, null, inflater);
    }
    // With a null parent, LayoutInflater has no parent from which to build layout params, so the
    // returned root does not get layout params from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the dialog layout, optionally adds it to parent, and binds it.
   */
  @NonNull
  public static EnqueueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = EnqueueDialogBinding.m__m;
    // Slot 2 forwards the three arguments in declaration order, again with a null receiver.
    if (m__m != null && m__m.isRedirect("e5e8fc6", 2)) {
      return (EnqueueDialogBinding) m__m.invocationDispatch("e5e8fc6", 2,
          null, inflater, parent, attachToParent);
    }
    // attachToRoot is false even when attaching is wanted, because with true LayoutInflater
    // returns the parent rather than the inflated root, and bind needs the root. A non-null parent
    // still supplies layout params here.
    View root = inflater.inflate(R.layout.enqueue_dialog_base, parent, false);
    // With attachToParent true, parent must not be null; otherwise addView is called on null and
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, whether or not it was just attached.
    return bind(root);
  }

  /**
   * Builds a binding for a tree that already exists, such as one inflated elsewhere from the same
   * layout.
   */
  @NonNull
  public static EnqueueDialogBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = EnqueueDialogBinding.m__m;
    // Slot 3: the receiver is null and rootView is the only argument.
    if (m__m != null && m__m.isRedirect("e5e8fc6", 3)) {
      return (EnqueueDialogBinding) m__m.invocationDispatch("e5e8fc6", 3, null, rootView);
    }
    // id is reassigned just before each lookup, so when a lookup returns null and the nesting
    // falls through, id still holds the ID of the view that was missing, and the error below
    // reports it.
    int id = R.id.btnExpand;
    // ViewBindings.findChildViewById searches the children of rootView and their descendants and
    // returns null when nothing carries the ID, for instance when rootView is not a ViewGroup. The
    // cast throws ClassCastException if a view with this ID exists but is not a TextView.
    TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
    // Each view that is found opens the next level of nesting, and the first null skips every
    // later lookup. Lookups follow the same name-sorted order as the fields, so a layout missing
    // several views reports only the earliest one in that order.
    if (btnExpand != null) {
      id = R.id.btnQuitQueue;
      TextView btnQuitQueue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnQuitQueue != null) {
        id = R.id.btnRetry;
        TextView btnRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnRetry != null) {
          id = R.id.btnShowEnqueueFloatingView;
          TextView btnShowEnqueueFloatingView = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (btnShowEnqueueFloatingView != null) {
            id = R.id.btnSpeedUp;
            TextView btnSpeedUp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedUp != null) {
              id = R.id.clQueueDialogHeader;
              // Container views are found by ID just like leaf views. Finding one does not check
              // its contents: every later child is looked up from rootView by its own ID, whatever
              // container it sits in.
              ConstraintLayout clQueueDialogHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
              if (clQueueDialogHeader != null) {
                id = R.id.clQueueInfo;
                ConstraintLayout clQueueInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clQueueInfo != null) {
                  id = R.id.clSpeedUp;
                  ConstraintLayout clSpeedUp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                  if (clSpeedUp != null) {
                    id = R.id.flExpandViewHeader;
                    FrameLayout flExpandViewHeader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (flExpandViewHeader != null) {
                      id = R.id.flLoadingLayout;
                      FrameLayout flLoadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                      if (flLoadingLayout != null) {
                        id = R.id.groupDoubleLineFallback;
                        // The cast to Group throws ClassCastException if the layout holds some
                        // other view type at this ID; a null result still leads to the
                        // missing-view error.
                        Group groupDoubleLineFallback = (Group) ViewBindings.findChildViewById(rootView, id);
                        if (groupDoubleLineFallback != null) {
                          id = R.id.groupQueueInfo;
                          Group groupQueueInfo = (Group) ViewBindings.findChildViewById(rootView, id);
                          if (groupQueueInfo != null) {
                            id = R.id.groupSingle;
                            Group groupSingle = (Group) ViewBindings.findChildViewById(rootView, id);
                            if (groupSingle != null) {
                              id = R.id.iconMoreInfoForDoubleLineFallback;
                              ImageView iconMoreInfoForDoubleLineFallback = (ImageView) ViewBindings.findChildViewById(rootView, id);
                              if (iconMoreInfoForDoubleLineFallback != null) {
                                id = R.id.iconMoreInfoForPosition;
                                ImageView iconMoreInfoForPosition = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconMoreInfoForPosition != null) {
                                  id = R.id.iconMoreInfoForWaitingTime;
                                  ImageView iconMoreInfoForWaitingTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                  if (iconMoreInfoForWaitingTime != null) {
                                    id = R.id.iconMoreInfoForWaitingTimeSingle;
                                    ImageView iconMoreInfoForWaitingTimeSingle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconMoreInfoForWaitingTimeSingle != null) {
                                      id = R.id.ivLoading;
                                      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                      if (ivLoading != null) {
                                        id = R.id.ivSpeedUpPayTips;
                                        ImageView ivSpeedUpPayTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivSpeedUpPayTips != null) {
                                          id = R.id.ivSpeedUpQueue;
                                          ImageView ivSpeedUpQueue = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                          if (ivSpeedUpQueue != null) {
                                            id = R.id.llDeeplinkList;
                                            ConstraintLayout llDeeplinkList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llDeeplinkList != null) {
                                              id = R.id.llEmptyLayout;
                                              LinearLayout llEmptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                              if (llEmptyLayout != null) {
                                                id = R.id.llEnqueueBody;
                                                LinearLayout llEnqueueBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llEnqueueBody != null) {
                                                  id = R.id.llErrorLayout;
                                                  LinearLayout llErrorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                  if (llErrorLayout != null) {
                                                    id = R.id.rootLayout;
                                                    // Looked up below rootView like the others; a view
                                                    // that is the root itself is not what this field
                                                    // receives.
                                                    LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rootLayout != null) {
                                                      id = R.id.rvDeeplinkList;
                                                      RecyclerView rvDeeplinkList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                      if (rvDeeplinkList != null) {
                                                        id = R.id.singleDivider;
                                                        ImageView singleDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (singleDivider != null) {
                                                          id = R.id.tvBadNetwork;
                                                          TextView tvBadNetwork = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                          if (tvBadNetwork != null) {
                                                            id = R.id.tvDoubleLineFallbackDesc;
                                                            TextView tvDoubleLineFallbackDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDoubleLineFallbackDesc != null) {
                                                              id = R.id.tvDoubleLineFallbackKey;
                                                              TextView tvDoubleLineFallbackKey = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                              if (tvDoubleLineFallbackKey != null) {
                                                                id = R.id.tvDoubleLineFallbackValue;
                                                                TextView tvDoubleLineFallbackValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvDoubleLineFallbackValue != null) {
                                                                  id = R.id.tvEmpty;
                                                                  TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                  if (tvEmpty != null) {
                                                                    id = R.id.tvEnqueueDialogSubTitle;
                                                                    TextView tvEnqueueDialogSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvEnqueueDialogSubTitle != null) {
                                                                      id = R.id.tvEnqueueDialogTitle;
                                                                      TextView tvEnqueueDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                      if (tvEnqueueDialogTitle != null) {
                                                                        id = R.id.tvLoading;
                                                                        TextView tvLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvLoading != null) {
                                                                          id = R.id.tvQueueInfoPositionContent;
                                                                          TextView tvQueueInfoPositionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                          if (tvQueueInfoPositionContent != null) {
                                                                            id = R.id.tvQueueInfoPositionTitle;
                                                                            TextView tvQueueInfoPositionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvQueueInfoPositionTitle != null) {
                                                                              id = R.id.tvQueueInfoWaitTimeContent;
                                                                              TextView tvQueueInfoWaitTimeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                              if (tvQueueInfoWaitTimeContent != null) {
                                                                                id = R.id.tvQueueInfoWaitTimeDefault;
                                                                                TextView tvQueueInfoWaitTimeDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvQueueInfoWaitTimeDefault != null) {
                                                                                  id = R.id.tvQueueInfoWaitTimeTitle;
                                                                                  TextView tvQueueInfoWaitTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                  if (tvQueueInfoWaitTimeTitle != null) {
                                                                                    id = R.id.tvSingleKey;
                                                                                    TextView tvSingleKey = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSingleKey != null) {
                                                                                      id = R.id.tvSingleValue;
                                                                                      TextView tvSingleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                      if (tvSingleValue != null) {
                                                                                        id = R.id.tvSpeedUpDesc;
                                                                                        TextView tvSpeedUpDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvSpeedUpDesc != null) {
                                                                                          id = R.id.tvSpeedUpGuiding;
                                                                                          TextView tvSpeedUpGuiding = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                          if (tvSpeedUpGuiding != null) {
                                                                                            id = R.id.vDoubleLineFallbackDivider;
                                                                                            // No cast here because the field type is View; this
                                                                                            // step fails only if nothing in the tree carries the
                                                                                            // ID.
                                                                                            View vDoubleLineFallbackDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (vDoubleLineFallbackDivider != null) {
                                                                                              id = R.id.vQueueInfoDivideLine;
                                                                                              View vQueueInfoDivideLine = ViewBindings.findChildViewById(rootView, id);
                                                                                              if (vQueueInfoDivideLine != null) {
                                                                                                // rootView is cast only after every child has been
                                                                                                // found, so a root that is not a ConstraintLayout
                                                                                                // throws ClassCastException here, not the
                                                                                                // missing-view error.
                                                                                                return new EnqueueDialogBinding((ConstraintLayout) rootView,
                                                                                                    btnExpand, btnQuitQueue, btnRetry, btnShowEnqueueFloatingView,
                                                                                                    btnSpeedUp, clQueueDialogHeader, clQueueInfo, clSpeedUp,
                                                                                                    flExpandViewHeader, flLoadingLayout, groupDoubleLineFallback,
                                                                                                    groupQueueInfo, groupSingle, iconMoreInfoForDoubleLineFallback,
                                                                                                    iconMoreInfoForPosition, iconMoreInfoForWaitingTime,
                                                                                                    iconMoreInfoForWaitingTimeSingle, ivLoading, ivSpeedUpPayTips,
                                                                                                    ivSpeedUpQueue, llDeeplinkList, llEmptyLayout, llEnqueueBody,
                                                                                                    llErrorLayout, rootLayout, rvDeeplinkList, singleDivider,
                                                                                                    tvBadNetwork, tvDoubleLineFallbackDesc, tvDoubleLineFallbackKey,
                                                                                                    tvDoubleLineFallbackValue, tvEmpty, tvEnqueueDialogSubTitle,
                                                                                                    tvEnqueueDialogTitle, tvLoading, tvQueueInfoPositionContent,
                                                                                                    tvQueueInfoPositionTitle, tvQueueInfoWaitTimeContent,
                                                                                                    tvQueueInfoWaitTimeDefault, tvQueueInfoWaitTimeTitle,
                                                                                                    tvSingleKey, tvSingleValue, tvSpeedUpDesc, tvSpeedUpGuiding,
                                                                                                    vDoubleLineFallbackDivider, vQueueInfoDivideLine);
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric ID into its
    // full name in the form package:type/entry. For example, if btnRetry were absent, the nesting
    // would stop right after id was set to R.id.btnRetry, and the message would end with that
    // resource's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; a layout that lacks a required view fails
    // here at bind time rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
