/*
 * Binds the episodes board layout, a FrameLayout root holding one RecyclerView, to typed fields.
 * Both inflate overloads create the layout and pass it to bind, which throws if the RecyclerView
 * cannot be found under the root.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentDramaPlayBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvEpisodesBoard;

  private FragmentDramaPlayBoardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvEpisodesBoard) {
    this.rootView = rootView;
    this.rvEpisodesBoard = rvEpisodesBoard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaPlayBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaPlayBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from the parent, but attaching is left to the explicit addView
    // step.
    View root = inflater.inflate(LayoutResourceIds.fragment_drama_play_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaPlayBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, id can only hold this value when the block is exited early.
      id = ViewIds.rv_episodes_board;
      RecyclerView rvEpisodesBoard = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
      if (rvEpisodesBoard == null) {
        break missingId;
      }

      // Reaching the constructor means the RecyclerView was found. The root is cast to
      // FrameLayout, and any other root type throws ClassCastException.
      return new FragmentDramaPlayBoardBinding((FrameLayout) rootView, rvEpisodesBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
