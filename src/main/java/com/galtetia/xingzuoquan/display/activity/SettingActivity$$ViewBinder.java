/*
 * Binds SettingActivity's views by resource id and attaches its row click handlers, then undoes
 * both on unbind. Four views become fields on the activity. llLogout is both a field and a click
 * target. Five rows (notification, ad, market, disclaimer, about) exist only as click targets and
 * are held solely by the InnerUnbinder. unbind detaches every stored listener and nulls the
 * fields, and an Unbinder may be unbound only once.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // btnBack gets no listener here; onCreate sets a ToolBarFinishClickListener on it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    // The switches are bound as fields only. Their state is changed through the row clicks, not
    // through listeners on the switches themselves.
    view = finder.findRequiredView(source, R.id.sc_notification, "field 'scNotification'");
    target.scNotification = finder.castView(view, R.id.sc_notification, "field 'scNotification'");
    view = finder.findRequiredView(source, R.id.sc_ad, "field 'scAd'");
    target.scAd = finder.castView(view, R.id.sc_ad, "field 'scAd'");
    // ll_logout is stored both on the target and in the unbinder, because unbind nulls the field
    // and still needs the view to remove its listener.
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onLogoutClick'");
    target.llLogout = view;
    unbinder.llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // This row has no activity field, so the unbinder's reference is the only one kept for
    // detaching its listener later; the same holds for the four rows that follow.
    view = finder.findRequiredView(source, R.id.ll_notification, "method 'onNotificationClick'");
    unbinder.llNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ad, "method 'onAdClick'");
    unbinder.llAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_market, "method 'onMarketClick'");
    unbinder.llMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_disclaimer, "method 'onDisclaimerClick'");
    unbinder.llDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisclaimerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
    unbinder.llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    /**
     * Views that have click listeners attached, kept so unbind can call setOnClickListener(null)
     * on each.
     */
    View llNotificationView;

    View llAdView;

    View llMarketView;

    View llDisclaimerView;

    View llAboutView;

    View llLogoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an Unbinder that has already run, so a repeated unbind throws instead
      // of hitting nulled state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The switches and btnBack only have their fields nulled, since no listener was attached to
     * them here. The six clickable views have their listeners removed.
     */
    protected void unbind(final T target) {
      target.btnBack = null;

      target.scNotification = null;
      target.scAd = null;

      llLogoutView.setOnClickListener(null);
      target.llLogout = null;

      llNotificationView.setOnClickListener(null);
      llAdView.setOnClickListener(null);
      llMarketView.setOnClickListener(null);
      llDisclaimerView.setOnClickListener(null);
      llAboutView.setOnClickListener(null);
    }
  }
}
