/*
 * Connects UserDetailActivity's views to its fields and wires the follow and chat buttons to the
 * activity's click methods. The two buttons have no fields on the activity, so the unbinder keeps
 * them in order to remove their listeners later. Each click passes through a
 * DebouncingOnClickListener and then calls OnBtnFocusClick or OnBtnMessageClick on the target.
 * unbind sets the five fields to null and clears both listeners, and a second call throws.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back_text, "field 'tvBackText'");
    target.tvBackText = finder.castView(view, R.id.tv_back_text, "field 'tvBackText'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    // The lookup message names the method, so a missing btn_follow is reported against
    // OnBtnFocusClick rather than against a field.
    view = finder.findRequiredView(source, R.id.btn_follow, "method 'OnBtnFocusClick'");
    // Kept on the unbinder because the activity has no field for this button, and unbind needs it
    // to detach the listener.
    unbinder.btnFocusView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not trigger
    // two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnFocusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat, "method 'OnBtnMessageClick'");
    unbinder.btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnMessageClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserDetailActivity> implements Unbinder {
    private T target;

    View btnFocusView;

    View btnChatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeat call throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnBack = null;
      target.tvBackText = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      target.tvFollow = null;

      // Removing the listeners lets go of the anonymous classes that hold target, so the buttons
      // no longer keep the activity reachable.
      btnFocusView.setOnClickListener(null);
      btnChatView.setOnClickListener(null);
    }
  }
}
