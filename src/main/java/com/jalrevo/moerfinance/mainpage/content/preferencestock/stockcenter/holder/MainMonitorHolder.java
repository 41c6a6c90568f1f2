/*
 * Binds the real-time monitor section. A MainMonitorView is created once per holder, then on each
 * bind it is refreshed with runTask(0) and its root is placed in the content layout. The header
 * folds and unfolds the section, and a Boolean kept in the header's is_click tag records whether
 * it is folded. The load-more button opens MainMonitorSecondActivity.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorSecondActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorView;

/**
 * 主页实时监控布局
 */
public class MainMonitorHolder extends BaseViewHolder {

  private TextView titleView;
  private ImageView loadMoreButton;
  private View headerView;
  private View lineView;
  private ImageView arrowView;
  private LinearLayout contentLayout;
  private MainMonitorView monitorView;

  public MainMonitorHolder(View view) {
    super(view);
    contentLayout = view.findViewById(R.id.content);
    loadMoreButton = view.findViewById(R.id.load_more);
    titleView = view.findViewById(R.id.tv_title);
    headerView = view.findViewById(R.id.header_title);
    arrowView = view.findViewById(R.id.down);
    lineView = view.findViewById(R.id.line1);
  }

  @Override
  public void bindData(int position, Object o, ItemClickListener itemClickListener) {
    titleView.setText(R.string.monitor);
    loadMoreButton.setOnClickListener(this);
    // setUpView runs only for the first bind; later binds reuse the same view and just rerun its
    // task.
    if (monitorView == null) {
      monitorView = new MainMonitorView(contentLayout.getContext());
      monitorView.attachTo(null);
      monitorView.setUpView();
    }
    monitorView.runTask(0);
    contentLayout.removeAllViews();
    ViewGroup mainMonitorView = monitorView.getRootView2();
    mainMonitorView.setId(R.id.content);
    // Every bind resets the section to unfolded (tag false, content and line visible, arrow at 0).
    // The tag is set before the header's listener, because onClick unboxes it and a missing tag
    // would fail there.
    headerView.setTag(R.id.is_click, false);
    contentLayout.addView(mainMonitorView);
    // contentLayout was itself found by the id content, and findViewById checks the view it is
    // called on first, so this lookup matches contentLayout itself.
    contentLayout.findViewById(R.id.content).setVisibility(View.VISIBLE);
    lineView.setVisibility(View.VISIBLE);
    arrowView.setRotation(0);
    headerView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // The load-more button and the header both route here, told apart by view id.
    switch (view.getId()) {
      case R.id.load_more:
        itemView.getContext().startActivity(new Intent(itemView.getContext(), MainMonitorSecondActivity.class));
        break;
      case R.id.header_title:
        // false means unfolded, so the tap folds: hide the content and line, turn the arrow to -90
        // degrees and store true. true reverses each step.
        boolean isClick = (Boolean) view.getTag(R.id.is_click);
        if (!isClick) {
          contentLayout.findViewById(R.id.content).setVisibility(View.GONE);
          lineView.setVisibility(View.GONE);
          arrowView.setRotation(-90);
          view.setTag(R.id.is_click, true);
        } else {
          lineView.setVisibility(View.VISIBLE);
          contentLayout.findViewById(R.id.content).setVisibility(View.VISIBLE);
          view.setTag(R.id.is_click, false);
          arrowView.setRotation(0);
        }
        break;
      default:
        break;
    }
  }
}
