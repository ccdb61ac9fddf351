/*
 * Binds the views of an area-info list item whose layout is inflated straight into a
 * caller-supplied parent, so that parent becomes the root view. inflate adds the layout's children
 * to the parent and passes the parent to bind. bind looks up four required children by ID and
 * throws with the resource name of the first one it cannot find. Each public method may instead
 * return a result dispatched through the static RuntimeDirector when it reports a redirect for
 * that method's index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import res.R;

public final class AreaInfoItemBinding implements ViewBinding {
  /**
   * Static, so one director serves every instance; while it is null, each method runs its own
   * body.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView recommendText;

  public AreaInfoItemBinding(@NonNull View rootView, @NonNull LinearLayout areaLayout,
      @NonNull RadioButton radioButton, @NonNull TextView nameText,
      @NonNull TextView recommendText) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.radioButton = radioButton;
    this.nameText = nameText;
    this.recommendText = recommendText;
  }

  @Override
  @NonNull
  public View getRoot() {
    RuntimeDirector m__m = AreaInfoItemBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("5ca04175", 0)) {
      return (View) m__m.invocationDispatch("5ca04175", 0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static AreaInfoItemBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = AreaInfoItemBinding.m__m;
    // Index 2 is bind's slot. Static methods pass null as the receiver and forward their own
    // arguments.
    if (m__m != null && m__m.isRedirect("5ca04175", 2)) {
      return (AreaInfoItemBinding) m__m.invocationDispatch("5ca04175", 2, null, rootView);
    }
    // Holds the ID of the view being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.llAreaInfo;
      LinearLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.rbAreaInfo;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvAreaInfoName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvAreaInfoRecommend;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      return new AreaInfoItemBinding(rootView, areaLayout, radioButton, nameText,
          recommendText);
    }
    // This is reached only through a break. For example, if tvAreaInfoName is missing, id still
    // equals R.id.tvAreaInfoName and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AreaInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    RuntimeDirector m__m = AreaInfoItemBinding.m__m;
    if (m__m != null && m__m.isRedirect("5ca04175", 1)) {
      return (AreaInfoItemBinding) m__m.invocationDispatch("5ca04175", 1, null, inflater, parent);
    }
    // The parent is required because it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the layout's views to parent, so the lookups in bind run
    // against parent.
    inflater.inflate(R.layout.item_area_info, parent);
    return bind(parent);
  }
}
