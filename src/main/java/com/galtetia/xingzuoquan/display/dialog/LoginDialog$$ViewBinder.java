/*
 * Routes the QQ login button's clicks to LoginDialog.onQQLoginClick and returns an unbinder that
 * removes that listener. The dialog has no bound fields, so the unbinder keeps the button view
 * itself.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ib_qq_login, "method 'onQQLoginClick'");
    unbinder.qqLoginView = view;
    // Debounced, so a burst of taps reaches onQQLoginClick once. The dialog's isClicked flag then
    // blocks any later taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onQQLoginClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginDialog> implements Unbinder {
    private T target;

    View qqLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      qqLoginView.setOnClickListener(null);
    }
  }
}
