/*
 * Binds the wallet layout's views to typed final fields. inflate adds the layout into a given
 * parent, then bind looks up each required child by id and builds the binding only if every one is
 * found. getRoot, inflate and bind each check the static RuntimeDirector first. When it reports a
 * redirect for that method's key and index, the method returns the dispatched result instead of
 * running its own body.
 */
package wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaRen.sdk.platform.common.view.MarqueeTextView;
import com.landaren.zennorio.commonlib.view.image.RoundImageView;
import com.landaren.zennorio.interfaces.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

public final class WalletLayoutBinding implements ViewBinding {
  /**
   * Shared by all instances. When it is null, every method runs its own body. Indices 0, 1 and 2
   * under the same key select getRoot, inflate and bind.
   */
  public static RuntimeDirector m__m;

  /**
   * For a binding made by inflate, this is the parent passed in, since bind is called on the
   * parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnBuyCard;

  @NonNull
  public final TextView btnBuyCloudCoin;

  @NonNull
  public final ImageView btnShowWalletTip;

  @NonNull
  public final Group gameTimeGroup;

  @NonNull
  public final RoundImageView ivActiveGoodBg;

  @NonNull
  public final ImageView ivGaming;

  @NonNull
  public final ConstraintLayout llCloudCoinArea;

  @NonNull
  public final LinearLayout llFreeTimeArea;

  @NonNull
  public final ConstraintLayout llPlayCardArea;

  @NonNull
  public final MarqueeTextView tvCoinCount;

  @NonNull
  public final TextView tvCoinTitle;

  @NonNull
  public final MarqueeTextView tvFreeTimeCount;

  @NonNull
  public final TextView tvGameOnlineTip;

  @NonNull
  public final TextView tvGameUsingCoin;

  @NonNull
  public final MarqueeTextView tvPlayCardStatus;

  @NonNull
  public final TextView tvPlayCardTitle;

  /**
   * Stores the views as given without checks; bind calls it only after all lookups succeed.
   */
  public WalletLayoutBinding(@NonNull View rootView, @NonNull TextView btnBuyCard,
      @NonNull TextView btnBuyCloudCoin, @NonNull ImageView btnShowWalletTip, @NonNull Group gameTimeGroup,
      @NonNull RoundImageView ivActiveGoodBg, @NonNull ImageView ivGaming,
      @NonNull ConstraintLayout llCloudCoinArea, @NonNull LinearLayout llFreeTimeArea,
      @NonNull ConstraintLayout llPlayCardArea, @NonNull MarqueeTextView tvCoinCount,
      @NonNull TextView tvCoinTitle, @NonNull MarqueeTextView tvFreeTimeCount,
      @NonNull TextView tvGameOnlineTip, @NonNull TextView tvGameUsingCoin,
      @NonNull MarqueeTextView tvPlayCardStatus, @NonNull TextView tvPlayCardTitle) {
    this.rootView = rootView;
    this.btnBuyCard = btnBuyCard;
    this.btnBuyCloudCoin = btnBuyCloudCoin;
    this.btnShowWalletTip = btnShowWalletTip;
    this.gameTimeGroup = gameTimeGroup;
    this.ivActiveGoodBg = ivActiveGoodBg;
    this.ivGaming = ivGaming;
    this.llCloudCoinArea = llCloudCoinArea;
    this.llFreeTimeArea = llFreeTimeArea;
    this.llPlayCardArea = llPlayCardArea;
    this.tvCoinCount = tvCoinCount;
    this.tvCoinTitle = tvCoinTitle;
    this.tvFreeTimeCount = tvFreeTimeCount;
    this.tvGameOnlineTip = tvGameOnlineTip;
    this.tvGameUsingCoin = tvGameUsingCoin;
    this.tvPlayCardStatus = tvPlayCardStatus;
    this.tvPlayCardTitle = tvPlayCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Copies the static field once, so the null check, the redirect test and the dispatch all use
    // the same object.
    RuntimeDirector m__m = WalletLayoutBinding.m__m;
    if (m__m != null && m__m.isRedirect("364d41a5", 0)) {
      // getRoot takes no arguments, so an empty argument array is dispatched along with this.
      return (View) m__m.invocationDispatch("364d41a5", 0, this, EmptyArgs.NO_ARGS);
    }
    return rootView;
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    RuntimeDirector m__m = WalletLayoutBinding.m__m;
    if (m__m != null && m__m.isRedirect("364d41a5", 1)) {
      // inflate is static, so null is passed as the target object.
      return (WalletLayoutBinding) m__m.invocationDispatch("364d41a5", 1, null, inflater, parent);
    }
    // Fails fast, because the layout must be attached somewhere for bind to find its views under
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. That
    // is why parent, not the return value, is bound next.
    inflater.inflate(R.layout.view_wallet_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WalletLayoutBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = WalletLayoutBinding.m__m;
    if (m__m != null && m__m.isRedirect("364d41a5", 2)) {
      return (WalletLayoutBinding) m__m.invocationDispatch("364d41a5", 2, null, rootView);
    }
    // Holds the id currently being looked up, so that after a break it names the first missing
    // view.
    int id;
    // Each lookup breaks out of this block on null, and the only other exit is the final return.
    // Reaching the code after the block therefore always means a view was missing.
    missingId: {
      id = R.id.btnBuyCard;
      // findChildViewById searches rootView's children for this id. Every later lookup repeats the
      // same pattern in a fixed order.
      TextView btnBuyCard = ViewBindings.findChildViewById(rootView, id);
      // Views after the first missing one are never checked, so a failure reports only one id.
      if (btnBuyCard == null) {
        break missingId;
      }

      id = R.id.btnBuyCloudCoin;
      TextView btnBuyCloudCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCloudCoin == null) {
        break missingId;
      }

      id = R.id.btnShowWalletTip;
      ImageView btnShowWalletTip = ViewBindings.findChildViewById(rootView, id);
      if (btnShowWalletTip == null) {
        break missingId;
      }

      id = R.id.gameTimeGroup;
      Group gameTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (gameTimeGroup == null) {
        break missingId;
      }

      id = R.id.ivActiveGoodBg;
      RoundImageView ivActiveGoodBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveGoodBg == null) {
        break missingId;
      }

      id = R.id.ivGaming;
      ImageView ivGaming = ViewBindings.findChildViewById(rootView, id);
      if (ivGaming == null) {
        break missingId;
      }

      id = R.id.llCloudCoinArea;
      ConstraintLayout llCloudCoinArea = ViewBindings.findChildViewById(rootView, id);
      if (llCloudCoinArea == null) {
        break missingId;
      }

      id = R.id.llFreeTimeArea;
      LinearLayout llFreeTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (llFreeTimeArea == null) {
        break missingId;
      }

      id = R.id.llPlayCardArea;
      ConstraintLayout llPlayCardArea = ViewBindings.findChildViewById(rootView, id);
      if (llPlayCardArea == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      MarqueeTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tvCoinTitle;
      TextView tvCoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeTimeCount;
      MarqueeTextView tvFreeTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeCount == null) {
        break missingId;
      }

      id = R.id.tvGameOnlineTip;
      TextView tvGameOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGameOnlineTip == null) {
        break missingId;
      }

      id = R.id.tvGameUsingCoin;
      TextView tvGameUsingCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGameUsingCoin == null) {
        break missingId;
      }

      id = R.id.tvPlayCardStatus;
      MarqueeTextView tvPlayCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCardStatus == null) {
        break missingId;
      }

      id = R.id.tvPlayCardTitle;
      TextView tvPlayCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCardTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The argument order must match the
      // constructor's parameter order.
      return new WalletLayoutBinding(rootView, btnBuyCard, btnBuyCloudCoin, btnShowWalletTip,
          gameTimeGroup, ivActiveGoodBg, ivGaming, llCloudCoinArea, llFreeTimeArea, llPlayCardArea,
          tvCoinCount, tvCoinTitle, tvFreeTimeCount, tvGameOnlineTip, tvGameUsingCoin,
          tvPlayCardStatus, tvPlayCardTitle);
    }
    // getResourceName returns the full package:type/entry form. For example, if tvCoinTitle is
    // absent, id still equals R.id.tvCoinTitle, and the message ends with its id/tvCoinTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
