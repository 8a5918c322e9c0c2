/*
 * Binds the twelve views of one search-result row to the fields of
 * MapBottomSearchAdapter.MapBottomSearchHolder, and can clear them again. inject looks up each
 * view id in source through the ButterKnife finder, casts it to the field's widget type and stores
 * it on the holder. reset sets the same fields back to null. inject has to run before the adapter
 * binds the row, because onBindViewHolder uses these fields without null checks.
 */
package com.garnevia.ptgapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MapBottomSearchAdapter$MapBottomSearchHolder$$ViewInjector {
  public MapBottomSearchAdapter$MapBottomSearchHolder$$ViewInjector() {
  }

  /**
   * findRequiredView fails when the id is missing from the layout, and the quoted text names the
   * field in that error. Each cast throws ClassCastException if the layout uses a different widget
   * type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final MapBottomSearchAdapter.MapBottomSearchHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.ll_item_text, "field \'llItemText\'");
    target.llItemText = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.ll_item_go, "field \'ll_item_go\'");
    target.ll_item_go = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field \'tvItemName\'");
    target.tvItemName = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_item_content, "field \'tvItemContent\'");
    target.tvItemContent = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_item_go, "field \'tvItemGo\'");
    target.tvItemGo = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_distance_right, "field \'tv_distance_right\'");
    target.tv_distance_right = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_image, "field \'iv_image\'");
    target.iv_image = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_audio_play, "field \'iv_audio_play\'");
    target.iv_audio_play = (ImageView)view;
    view = finder.findRequiredView(source, R.id.ll_score, "field \'ll_score\'");
    target.ll_score = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_score, "field \'tv_score\'");
    target.tv_score = (TextView)view;
    view = finder.findRequiredView(source, R.id.ll_spot_line, "field \'llSpotLine\'");
    target.llSpotLine = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_line_index, "field \'tvLineIndex\'");
    target.tvLineIndex = (TextView)view;
  }

  /**
   * Clears every field so the holder no longer refers to the row's views. A bind after reset would
   * throw NullPointerException on the first field it touches.
   */
  public static void reset(MapBottomSearchAdapter.MapBottomSearchHolder target) {
    target.llItemText = null;
    target.ll_item_go = null;
    target.tvItemName = null;
    target.tvItemContent = null;
    target.tvItemGo = null;
    target.tv_distance_right = null;
    target.iv_image = null;
    target.iv_audio_play = null;
    target.ll_score = null;
    target.tv_score = null;
    target.llSpotLine = null;
    target.tvLineIndex = null;
  }
}
