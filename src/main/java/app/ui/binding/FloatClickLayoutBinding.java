/*
 * Gives typed access to the views of the float_click_layout resource, whose root must be a
 * ConstraintLayout. The inflate overloads build the view tree from
 * AppResources.Layout2.float_click_layout, optionally attach it to a parent, and hand it to bind.
 * bind finds forty-two child views by id and passes them with the root to the constructor, which
 * stores each in a final field. Every static method and getRoot first reads the shared static
 * runtimeDirector; when it is set and reports a redirect for that method's index, the method
 * returns the result of invocationDispatch instead of running its own body. The indexes are 0 for
 * getRoot, 1 for inflate with one argument, 2 for inflate with three and 3 for bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import com.landaren.zennorio.commonlib.view.ToggleView;
import com.landaren.zennorio.interfaces.pay.WalletLayout;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

/**
 * Each instance is fixed once built: every view reference is final and set only by the
 * constructor, so a new binding is needed for each new view tree. Callers normally get instances
 * from inflate or bind, which make sure every lookup succeeded before constructing.
 */
public final class FloatClickLayoutBinding implements ViewBinding {
    /**
     * Static and not final, so one value is shared by every instance and every call, and any code
     * can replace it at any time. While it is null, every method runs its own body. Each method
     * copies it into a local first, so the null check, the isRedirect check and the
     * invocationDispatch call in one invocation all use the same object even if the field changes
     * meanwhile.
     */
    public static RuntimeDirector runtimeDirector;
    @NonNull
    public final ImageView btnQualityModeTip;

    @NonNull
    public final ImageView btnSuperResolutionTip;

    @NonNull
    public final ConstraintLayout clAdjustBitrate;

    @NonNull
    public final ConstraintLayout clDownloadGame;

    @NonNull
    public final ConstraintLayout clNetState;

    @NonNull
    public final ConstraintLayout clProblem;

    @NonNull
    public final ConstraintLayout clQualityMode;

    /**
     * Despite the cl prefix this is a WalletLayout, not a ConstraintLayout; bind casts the view
     * found under cl_rechange to WalletLayout, so the layout must declare that type there or bind
     * throws ClassCastException.
     */
    @NonNull
    public final WalletLayout clRechange;

    @NonNull
    public final ConstraintLayout clSuperResolution;

    /**
     * A ConstraintLayout Group, a helper that lets one call change the visibility of the views it
     * references; which views those are is set in the layout, not here.
     */
    @NonNull
    public final Group groupSelectMl;

    /**
     * Looked up as a child like any other field, so this ScrollView is a descendant of root, not
     * root itself.
     */
    @NonNull
    public final ScrollView innerScrollView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCardStatus;

    @NonNull
    public final ImageView ivCustomizeDetailMode;

    @NonNull
    public final ImageView ivDownloadGameBack;

    @NonNull
    public final ImageView ivExit;

    @NonNull
    public final ImageView ivServer;

    @NonNull
    public final ConstraintLayout llNetStateDetailMode;

    @NonNull
    public final ConstraintLayout llNetStateSimpleMode;

    @NonNull
    public final LinearLayout llNetwork;

    @NonNull
    public final RadioButton mBtnFluencyPriority;

    @NonNull
    public final RadioButton mBtnQualityPriority;

    @NonNull
    public final RadioGroup mSelectQualityModeGroup;

    @NonNull
    public final TextView mTvTitleOfDetailMode;

    @NonNull
    public final TextView mTvTitleOfSimpleMode;

    @NonNull
    public final RecyclerView rlMl;

    @NonNull
    public final RecyclerView rlSelectFps;

    /**
     * ToggleView instances come from the commonlib view package; bind casts the view under
     * sw_net_state to this type.
     */
    @NonNull
    public final ToggleView swNetState;

    @NonNull
    public final ToggleView swSuperResolution;

    @NonNull
    public final TextView textViewQualityMode;

    @NonNull
    public final TextView textViewSelectFps;

    @NonNull
    public final TextView textViewSelectMl;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvDownloadGame;

    @NonNull
    public final TextView tvExit;

    /**
     * An ImageView despite the tv prefix; bind casts the view under tvFeedbackRedDot to ImageView,
     * so changing the layout to a TextView there would make bind throw ClassCastException.
     */
    @NonNull
    public final ImageView tvFeedbackRedDot;

    @NonNull
    public final TextView tvNetStateTip;

    @NonNull
    public final TextView tvNodeRegion;

    @NonNull
    public final TextView tvPassId;

    @NonNull
    public final TextView tvProblem;

    @NonNull
    public final TextView tvSuperResolution;

    @NonNull
    public final TextView tvSuperResolutionBeta;

    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it unless a redirect is
     * active.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The arguments are positional: the root first, then the forty-two children in the same order
     * as the field declarations. Many parameters share a type, so swapping two of the same type
     * still compiles but binds the wrong views to fields; the call in bind must be kept in step
     * with this order.
     */
    public FloatClickLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout constraintLayout6, @NonNull WalletLayout walletLayout, @NonNull ConstraintLayout constraintLayout7, @NonNull Group group, @NonNull ScrollView scrollView, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ConstraintLayout constraintLayout8, @NonNull ConstraintLayout constraintLayout9, @NonNull LinearLayout linearLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioGroup radioGroup, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull ToggleView toggleView, @NonNull ToggleView toggleView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull ImageView imageView9, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14) {
        // No null checks happen here; the NonNull annotations are not enforced at run time, so a
        // direct caller passing null gets a binding with a null field. Calls through bind cannot,
        // because bind only constructs after every lookup has returned non-null.
        this.root = constraintLayout;
        this.btnQualityModeTip = imageView;
        this.btnSuperResolutionTip = imageView2;
        this.clAdjustBitrate = constraintLayout2;
        this.clDownloadGame = constraintLayout3;
        this.clNetState = constraintLayout4;
        this.clProblem = constraintLayout5;
        this.clQualityMode = constraintLayout6;
        this.clRechange = walletLayout;
        this.clSuperResolution = constraintLayout7;
        this.groupSelectMl = group;
        this.innerScrollView = scrollView;
        this.ivBack = imageView3;
        this.ivCardStatus = imageView4;
        this.ivCustomizeDetailMode = imageView5;
        this.ivDownloadGameBack = imageView6;
        this.ivExit = imageView7;
        this.ivServer = imageView8;
        this.llNetStateDetailMode = constraintLayout8;
        this.llNetStateSimpleMode = constraintLayout9;
        this.llNetwork = linearLayout;
        this.mBtnFluencyPriority = radioButton;
        this.mBtnQualityPriority = radioButton2;
        this.mSelectQualityModeGroup = radioGroup;
        this.mTvTitleOfDetailMode = textView;
        this.mTvTitleOfSimpleMode = textView2;
        this.rlMl = recyclerView;
        this.rlSelectFps = recyclerView2;
        this.swNetState = toggleView;
        this.swSuperResolution = toggleView2;
        this.textViewQualityMode = textView3;
        this.textViewSelectFps = textView4;
        this.textViewSelectMl = textView5;
        this.tvArea = textView6;
        this.tvDownloadGame = textView7;
        this.tvExit = textView8;
        this.tvFeedbackRedDot = imageView9;
        this.tvNetStateTip = textView9;
        this.tvNodeRegion = textView10;
        this.tvPassId = textView11;
        this.tvProblem = textView12;
        this.tvSuperResolution = textView13;
        this.tvSuperResolutionBeta = textView14;
    }

    /**
     * Finds each required child of view by id and returns a binding only if all forty-two are
     * present. The lookups form one nested chain: each step stores its id in i before searching,
     * and a null result skips every later step and falls through to the throw at the end. A view
     * found with the right id but the wrong class fails at its cast with ClassCastException rather
     * than the missing-view exception. Every call searches the tree anew, so binding the same view
     * twice yields two separate bindings holding the same views.
     */
    @NonNull
    public static FloatClickLayoutBinding bind(@NonNull View view) {
        // Copy the shared director once so the check and the dispatch below use the same object.
        RuntimeDirector runtimeDirector = FloatClickLayoutBinding.runtimeDirector;
        // Index 3 selects bind; when the director reports a redirect for it, none of the lookups
        // below run.
        if (runtimeDirector != null && runtimeDirector.isRedirect("fc59c2a", 3)) {
            // null stands for the receiver because bind is static; the view is passed as the only
            // argument, and the result is cast back to this binding type.
            return (FloatClickLayoutBinding) runtimeDirector.invocationDispatch("fc59c2a", 3, (Object) null, view);
        }
        // i is reassigned before each lookup and only read by the throw, so on failure it always
        // holds the id of the first view that was not found. ViewBindings.findChildViewById
        // searches the children of view and their descendants.
        int i = AppResources.Id2.btnQualityModeTip;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = AppResources.Id2.btnSuperResolutionTip;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = AppResources.Id2.clAdjustBitrate;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = AppResources.Id2.clDownloadGame;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout2 != null) {
                        // Example of the failure path: if btnQualityModeTip,
                        // btnSuperResolutionTip, clAdjustBitrate and clDownloadGame are found but
                        // cl_net_state is not, i keeps that id, every remaining step is skipped,
                        // and the exception message names cl_net_state.
                        i = AppResources.Id2.cl_net_state;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (constraintLayout3 != null) {
                            i = AppResources.Id2.cl_problem;
                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout4 != null) {
                                i = AppResources.Id2.cl_quality_mode;
                                ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout5 != null) {
                                    i = AppResources.Id2.cl_rechange;
                                    // The cast target here is WalletLayout, matching the
                                    // clRechange field; a plain ConstraintLayout under this id
                                    // would fail the cast.
                                    WalletLayout walletLayout = (WalletLayout) ViewBindings.findChildViewById(view, i);
                                    if (walletLayout != null) {
                                        i = AppResources.Id2.clSuperResolution;
                                        ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        if (constraintLayout6 != null) {
                                            i = AppResources.Id2.groupSelectMl;
                                            // Group is a view subclass in ConstraintLayout, so it
                                            // can be found by id like the other children.
                                            Group group = (Group) ViewBindings.findChildViewById(view, i);
                                            if (group != null) {
                                                i = AppResources.Id2.innerScrollView;
                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                                if (scrollView != null) {
                                                    i = AppResources.Id2.iv_back;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView3 != null) {
                                                        i = AppResources.Id2.ivCardStatus;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (imageView4 != null) {
                                                            i = AppResources.Id2.ivCustomizeDetailMode;
                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (imageView5 != null) {
                                                                i = AppResources.Id2.iv_downloadGameBack;
                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (imageView6 != null) {
                                                                    i = AppResources.Id2.iv_exit;
                                                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                    if (imageView7 != null) {
                                                                        i = AppResources.Id2.iv_server;
                                                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                        if (imageView8 != null) {
                                                                            i = AppResources.Id2.llNetStateDetailMode;
                                                                            ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (constraintLayout7 != null) {
                                                                                i = AppResources.Id2.llNetStateSimpleMode;
                                                                                ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (constraintLayout8 != null) {
                                                                                    // The only LinearLayout among the children; it fills
                                                                                    // the llNetwork field.
                                                                                    i = AppResources.Id2.ll_network;
                                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (linearLayout != null) {
                                                                                        i = AppResources.Id2.mBtnFluencyPriority;
                                                                                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                                        if (radioButton != null) {
                                                                                            i = AppResources.Id2.mBtnQualityPriority;
                                                                                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, i);
                                                                                            if (radioButton2 != null) {
                                                                                                i = AppResources.Id2.mSelectQualityModeGroup;
                                                                                                // The two radio buttons above and this group are
                                                                                                // looked up separately by id, so the layout decides
                                                                                                // whether the buttons sit inside this group; bind
                                                                                                // does not check that.
                                                                                                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, i);
                                                                                                if (radioGroup != null) {
                                                                                                    i = AppResources.Id2.mTvTitleOfDetailMode;
                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView != null) {
                                                                                                        i = AppResources.Id2.mTvTitleOfSimpleMode;
                                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView2 != null) {
                                                                                                            i = AppResources.Id2.rl_ml;
                                                                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (recyclerView != null) {
                                                                                                                i = AppResources.Id2.rl_selectFps;
                                                                                                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (recyclerView2 != null) {
                                                                                                                    i = AppResources.Id2.sw_net_state;
                                                                                                                    // The two ToggleView lookups fill swNetState and
                                                                                                                    // then swSuperResolution, the same order as their
                                                                                                                    // constructor parameters.
                                                                                                                    ToggleView toggleView = (ToggleView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (toggleView != null) {
                                                                                                                        i = AppResources.Id2.swSuperResolution;
                                                                                                                        ToggleView toggleView2 = (ToggleView) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (toggleView2 != null) {
                                                                                                                            i = AppResources.Id2.textView_quality_mode;
                                                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (textView3 != null) {
                                                                                                                                i = AppResources.Id2.textView_select_fps;
                                                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                if (textView4 != null) {
                                                                                                                                    i = AppResources.Id2.textView_select_ml;
                                                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                    if (textView5 != null) {
                                                                                                                                        i = AppResources.Id2.tv_area;
                                                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                        if (textView6 != null) {
                                                                                                                                            i = AppResources.Id2.tv_downloadGame;
                                                                                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (textView7 != null) {
                                                                                                                                                i = AppResources.Id2.tv_exit;
                                                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                if (textView8 != null) {
                                                                                                                                                    i = AppResources.Id2.tvFeedbackRedDot;
                                                                                                                                                    // Looked up as an ImageView to match the
                                                                                                                                                    // tvFeedbackRedDot field, unlike the TextView
                                                                                                                                                    // lookups around it.
                                                                                                                                                    ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (imageView9 != null) {
                                                                                                                                                        i = AppResources.Id2.tvNetStateTip;
                                                                                                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (textView9 != null) {
                                                                                                                                                            i = AppResources.Id2.tv_node_region;
                                                                                                                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (textView10 != null) {
                                                                                                                                                                i = AppResources.Id2.tvPassId;
                                                                                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                if (textView11 != null) {
                                                                                                                                                                    i = AppResources.Id2.tv_problem;
                                                                                                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                    if (textView12 != null) {
                                                                                                                                                                        i = AppResources.Id2.tvSuperResolution;
                                                                                                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                        if (textView13 != null) {
                                                                                                                                                                            i = AppResources.Id2.tvSuperResolutionBeta;
                                                                                                                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                            if (textView14 != null) {
                                                                                                                                                                                // Reached only when all forty-two lookups returned
                                                                                                                                                                                // non-null. view itself is cast to ConstraintLayout
                                                                                                                                                                                // here, so a root of another type fails with
                                                                                                                                                                                // ClassCastException only after every child was
                                                                                                                                                                                // found. The argument order must match the
                                                                                                                                                                                // constructor's parameter order exactly.
                                                                                                                                                                                return new FloatClickLayoutBinding((ConstraintLayout) view, imageView, imageView2, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, walletLayout, constraintLayout6, group, scrollView, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, constraintLayout7, constraintLayout8, linearLayout, radioButton, radioButton2, radioGroup, textView, textView2, recyclerView, recyclerView2, toggleView, toggleView2, textView3, textView4, textView5, textView6, textView7, textView8, imageView9, textView9, textView10, textView11, textView12, textView13, textView14);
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
        // Reached from any failed lookup, with i holding that lookup's id.
        // Resources.getResourceName turns the id into its full resource name, so the message reads
        // as the prefix followed by that name; an id not known to the resources would make
        // getResourceName throw NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent by delegating to the three-argument overload with null and false,
     * so nothing is attached and the root gets no layout parameters from a parent.
     */
    @NonNull
    public static FloatClickLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        RuntimeDirector runtimeDirector = FloatClickLayoutBinding.runtimeDirector;
        // When no redirect is active for index 1, the delegated call still passes through the
        // three-argument overload, which checks its own index 2 before inflating.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("fc59c2a", 1)) ? inflate(layoutInflater, (ViewGroup) null, false) : (FloatClickLayoutBinding) runtimeDirector.invocationDispatch("fc59c2a", 1, (Object) null, layoutInflater);
    }

    /**
     * Inflates float_click_layout and binds it. When attachToParent (z) is true, viewGroup must be
     * non-null, since addView is called on it directly. A true flag attaches the new root to
     * viewGroup before binding, and the returned binding refers to the new root, not to viewGroup.
     */
    @NonNull
    public static FloatClickLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Copy the shared director once so the check and the dispatch use the same object.
        RuntimeDirector runtimeDirector = FloatClickLayoutBinding.runtimeDirector;
        // Index 2 selects this overload; the dispatch receives null as the receiver and all three
        // arguments, with the flag boxed as a Boolean.
        if (runtimeDirector != null && runtimeDirector.isRedirect("fc59c2a", 2)) {
            return (FloatClickLayoutBinding) runtimeDirector.invocationDispatch("fc59c2a", 2, (Object) null, layoutInflater, viewGroup, Boolean.valueOf(z));
        }
        // attachToRoot is always false here so LayoutInflater returns the inflated root itself
        // rather than the parent, which is what bind needs; viewGroup, when non-null, still
        // supplies layout parameters for that root.
        View inflate = layoutInflater.inflate(AppResources.Layout2.float_click_layout, viewGroup, false);
        // Attaching is done here by hand, after inflation and before bind, so it follows the
        // caller's flag while the inflater call above stays the same.
        if (z) {
            viewGroup.addView(inflate);
        }
        // The freshly inflated root goes to bind, which throws if the layout lacks any required
        // child.
        return bind(inflate);
    }

    /**
     * Implements ViewBinding by returning the root ConstraintLayout captured at construction.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Copy the shared director once so the check and the dispatch use the same object.
        RuntimeDirector runtimeDirector = FloatClickLayoutBinding.runtimeDirector;
        // Index 0 selects getRoot; being an instance method, it passes this as the receiver and
        // EmptyArgs.EMPTY as its arguments, and casts the dispatch result to ConstraintLayout.
        // Without a redirect it returns the root field unchanged.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("fc59c2a", 0)) ? root : (ConstraintLayout) runtimeDirector.invocationDispatch("fc59c2a", 0, this, EmptyArgs.EMPTY);
    }
}
