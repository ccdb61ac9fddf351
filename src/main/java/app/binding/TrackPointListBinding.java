/*
 * Binds a debug track-point list page: a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate creates the page detached, adds it to the parent on request, and
 * passes the root to bind. bind finds the list and then the refresh layout, throwing with the
 * resource name of whichever is missing first. While the static RuntimeDirector reports a redirect
 * for a method's index, that method returns the dispatched value instead of its own result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import res.R;

public final class TrackPointListBinding implements ViewBinding {
  /**
   * Static and shared by all instances; null turns redirection off.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public TrackPointListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    RuntimeDirector m__m = TrackPointListBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("-5e263f80", 0)) {
      return (FrameLayout) m__m.invocationDispatch("-5e263f80", 0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static TrackPointListBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = TrackPointListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-5e263f80", 1)) {
      return (TrackPointListBinding) m__m.invocationDispatch("-5e263f80", 1, null, inflater);
    }
    // Returns a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = TrackPointListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-5e263f80", 2)) {
      return (TrackPointListBinding) m__m.invocationDispatch("-5e263f80", 2, null, inflater,
          parent, attachToParent);
    }
    // Because attach is false, parent, if given, only supplies LayoutParams here. The check below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_debug_track_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackPointListBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = TrackPointListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-5e263f80", 3)) {
      // Index 3 belongs to bind; static methods dispatch with a null receiver.
      return (TrackPointListBinding) m__m.invocationDispatch("-5e263f80", 3, null, rootView);
    }
    int id;
    missingId: {
      id = R.id.mDebugTrackListPageRv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mDebugTrackListPageSRL;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the page's root view to be a FrameLayout.
      return new TrackPointListBinding((FrameLayout) rootView, recyclerView, refreshLayout);
    }
    // If the RecyclerView is missing, the refresh-layout lookup never runs and the message carries
    // the full resource name of R.id.mDebugTrackListPageRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
