/*
 * Binds a node-info item whose layout is inflated directly into a required parent, so that parent
 * becomes the root view. inflate attaches the layout's children to the parent and hands the parent
 * to bind. bind looks up the tip, layout, delay, name and queue-state views in that order and
 * throws with the resource name of the first one missing. The static RuntimeDirector can redirect
 * each method under its own index: getRoot at 0, inflate at 1 and bind at 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import res.R;

public final class NodeInfoBinding implements ViewBinding {
  /**
   * Static and shared by all instances; while it is null, every method runs its own body.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tipIcon;

  @NonNull
  public final LinearLayout nodeInfoLayout;

  @NonNull
  public final TextView delayText;

  @NonNull
  public final TextView nodeNameText;

  @NonNull
  public final TextView queueStateText;

  public NodeInfoBinding(@NonNull View rootView, @NonNull TextView tipIcon,
      @NonNull LinearLayout nodeInfoLayout, @NonNull TextView delayText,
      @NonNull TextView nodeNameText, @NonNull TextView queueStateText) {
    this.rootView = rootView;
    this.tipIcon = tipIcon;
    this.nodeInfoLayout = nodeInfoLayout;
    this.delayText = delayText;
    this.nodeNameText = nodeNameText;
    this.queueStateText = queueStateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    RuntimeDirector m__m = NodeInfoBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("776ed8e0", 0)) {
      return (View) m__m.invocationDispatch("776ed8e0", 0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static NodeInfoBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = NodeInfoBinding.m__m;
    if (m__m != null && m__m.isRedirect("776ed8e0", 2)) {
      return (NodeInfoBinding) m__m.invocationDispatch("776ed8e0", 2, null, rootView);
    }
    int id;
    missingId: {
      id = R.id.ivNodeTip;
      // The view found under R.id.ivNodeTip is assigned to a TextView, so at runtime it must be a
      // TextView or a subclass of one.
      TextView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.llNodeInfo;
      LinearLayout nodeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodeInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvNodeDelay;
      TextView delayText = ViewBindings.findChildViewById(rootView, id);
      if (delayText == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView nodeNameText = ViewBindings.findChildViewById(rootView, id);
      if (nodeNameText == null) {
        break missingId;
      }

      id = R.id.tvQueueState;
      TextView queueStateText = ViewBindings.findChildViewById(rootView, id);
      if (queueStateText == null) {
        break missingId;
      }

      return new NodeInfoBinding(rootView, tipIcon, nodeInfoLayout, delayText, nodeNameText,
          queueStateText);
    }
    // id holds the ID that failed. For example, with tvNodeDelay missing, the message names that
    // resource and none of the later views are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    RuntimeDirector m__m = NodeInfoBinding.m__m;
    if (m__m != null && m__m.isRedirect("776ed8e0", 1)) {
      return (NodeInfoBinding) m__m.invocationDispatch("776ed8e0", 1, null, inflater, parent);
    }
    // parent becomes rootView, so a null parent is rejected before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so bind(parent) finds the new children under it.
    inflater.inflate(R.layout.item_node_info, parent);
    return bind(parent);
  }
}
