/*
 * Binds each view of the topic-detail header to the matching field of a
 * TopicDetailHeaderViewholder, and sends clicks on the ranking label and the sign button to that
 * holder's handlers. bind looks up every id through the Finder, which requires the view to exist,
 * and casts it to the field's type. It records the two clickable views on an InnerUnbinder and
 * returns it. That unbinder later nulls the fields and detaches both listeners, and it may be used
 * once only.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class TopicDetailHeaderViewholder$$ViewBinder<T extends TopicDetailHeaderViewholder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the given description, if source has no view with this id;
    // castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.good_thread_recycle_view, "field 'goodThreadRecyclerView'");
    target.goodThreadRecyclerView = finder.castView(view, R.id.good_thread_recycle_view, "field 'goodThreadRecyclerView'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_topic_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.iv_topic_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_thread_count, "field 'tvThreadCount'");
    target.tvThreadCount = finder.castView(view, R.id.tv_thread_count, "field 'tvThreadCount'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_thread_ranking, "field 'tvThreadRanking' and method 'onThreadRankingClick'");
    target.tvThreadRanking = finder.castView(view, R.id.tv_thread_ranking, "field 'tvThreadRanking'");
    // The unbinder keeps its own reference because unbind nulls target's field for this view and
    // must still reach it to remove the listener.
    unbinder.tvThreadRankingView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so one tap
    // calls onThreadRankingClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreadRankingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_topic_detail_wrap, "field 'llTopicDetailWrap'");
    target.llTopicDetailWrap = finder.castView(view, R.id.ll_topic_detail_wrap, "field 'llTopicDetailWrap'");
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onSignClick'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    unbinder.btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignClick();
      }
    });
    return unbinder;
  }

  
  /**
   * A protected factory, so a subclass can return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailHeaderViewholder> implements Unbinder {
    private T target;

    /**
     * These two views are the only ones with listeners, so they are the only views the unbinder
     * needs to hold.
     */
    View tvThreadRankingView;

    View btnSignView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.container = null;
      target.goodThreadRecyclerView = null;
      target.recyclerView = null;
      target.ivBg = null;
      target.ivThumbnail = null;
      target.tvThreadCount = null;
      target.tvDescription = null;
      // Removing the listener drops the anonymous class's hold on target, which the view would
      // otherwise keep alive.
      tvThreadRankingView.setOnClickListener(null);
      target.tvThreadRanking = null;
      target.llTopicDetailWrap = null;
      btnSignView.setOnClickListener(null);
      target.btnSign = null;
    }
  }
}
