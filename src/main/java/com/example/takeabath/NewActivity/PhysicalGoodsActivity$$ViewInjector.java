/*
 * Binds the views of PhysicalGoodsActivity's layout to that activity's package-private fields and
 * sends taps to its single click handler. inject looks up each id in source, casts the result to
 * the field's type and stores it. For eleven of those views it also attaches a listener that
 * passes the tapped view to onViewClicked, which tells them apart by id. reset sets each of the 37
 * fields inject assigned back to null. The activity calls ButterKnife.inject(this) right after
 * setContentView, because these lookups need the inflated layout.
 */
package com.example.takeabath.NewActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.takeabath.R;
import com.example.takeabath.tool.MyNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class PhysicalGoodsActivity$$ViewInjector {
  /**
   * source is where the finder searches for ids (the activity itself when ButterKnife.inject(this)
   * is called on an activity), and target receives the views. findRequiredView fails with the
   * given description when an id is missing, so each id here must exist in the layout. Each cast
   * also fails if the layout puts a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final PhysicalGoodsActivity target, Object source) {
    // The same local is reused for each view that needs both a field and a click listener, so it
    // holds only the most recent lookup.
    View view;
    target.ivClass = (ImageView) finder.findRequiredView(source, R.id.iv_class, "field 'ivClass'");
    target.classHengRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.class_heng_RecyclerView, "field 'classHengRecyclerView'");
    target.rlFl = (LinearLayout) finder.findRequiredView(source, R.id.rl_fl, "field 'rlFl'");
    target.tvXiaZonghe = (TextView) finder.findRequiredView(source, R.id.tv_xia_zonghe, "field 'tvXiaZonghe'");
    // The description names both the field and the handler, because this one lookup feeds both.
    view = finder.findRequiredView(source, R.id.rl_fenlei1, "field 'rlFenlei1' and method 'onViewClicked'");
    target.rlFenlei1 = (RelativeLayout) view;
    // The listener captures target, which is why the parameter is final. It forwards the tapped
    // view unchanged, and onViewClicked picks its action from the view's id, so one handler serves
    // all eleven bound views.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvXiaXiaoliang = (TextView) finder.findRequiredView(source, R.id.tv_xia_xiaoliang, "field 'tvXiaXiaoliang'");
    view = finder.findRequiredView(source, R.id.rl_fenlei2, "field 'rlFenlei2' and method 'onViewClicked'");
    target.rlFenlei2 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvXiaJiage = (TextView) finder.findRequiredView(source, R.id.tv_xia_jiage, "field 'tvXiaJiage'");
    // The third entry of the lower sort bar; onViewClicked toggles between two price orders each
    // time it or rl_table_jiage is tapped.
    view = finder.findRequiredView(source, R.id.rl_fenlei3, "field 'rlFenlei3' and method 'onViewClicked'");
    target.rlFenlei3 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvXiaXinpin = (TextView) finder.findRequiredView(source, R.id.tv_xia_xinpin, "field 'tvXiaXinpin'");
    view = finder.findRequiredView(source, R.id.rl_fenlei4, "field 'rlFenlei4' and method 'onViewClicked'");
    target.rlFenlei4 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.classLiebiaoRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.class_liebiao_RecyclerView, "field 'classLiebiaoRecyclerView'");
    target.pageScrollView = (MyNestedScrollView) finder.findRequiredView(source, R.id.page_ScrollView, "field 'pageScrollView'");
    target.pageRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.page_RefreshLayout, "field 'pageRefreshLayout'");
    // The back arrow; its case in onViewClicked finishes the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    // The search entry; its case in onViewClicked opens the search screen for a result.
    view = finder.findRequiredView(source, R.id.fenlei_ss, "field 'fenleiSs' and method 'onViewClicked'");
    target.fenleiSs = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tableRl = (RelativeLayout) finder.findRequiredView(source, R.id.table_rl, "field 'tableRl'");
    target.tvTableZonghe = (TextView) finder.findRequiredView(source, R.id.tv_table_zonghe, "field 'tvTableZonghe'");
    // The table_* row repeats the four rl_fenlei entries. onViewClicked puts each pair in the same
    // case, so tapping either bar updates the colours and icons of both.
    view = finder.findRequiredView(source, R.id.rl_table_zonghe, "field 'rlTableZonghe' and method 'onViewClicked'");
    target.rlTableZonghe = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvTableXiaoliang = (TextView) finder.findRequiredView(source, R.id.tv_table_xiaoliang, "field 'tvTableXiaoliang'");
    view = finder.findRequiredView(source, R.id.rl_table_xiaoliang, "field 'rlTableXiaoliang' and method 'onViewClicked'");
    target.rlTableXiaoliang = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvTableJjiage = (TextView) finder.findRequiredView(source, R.id.tv_table_jjiage, "field 'tvTableJjiage'");
    target.ivTableShang = (ImageView) finder.findRequiredView(source, R.id.iv_table_shang, "field 'ivTableShang'");
    target.ivTableXia = (ImageView) finder.findRequiredView(source, R.id.iv_table_xia, "field 'ivTableXia'");
    view = finder.findRequiredView(source, R.id.rl_table_jiage, "field 'rlTableJiage' and method 'onViewClicked'");
    target.rlTableJiage = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvTableXinpin = (TextView) finder.findRequiredView(source, R.id.tv_table_xinpin, "field 'tvTableXinpin'");
    view = finder.findRequiredView(source, R.id.rl_table_xinpin, "field 'rlTableXinpin' and method 'onViewClicked'");
    target.rlTableXinpin = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.llFlTable = (LinearLayout) finder.findRequiredView(source, R.id.ll_fl_table, "field 'llFlTable'");
    // Cast to plain View, so any widget type under this id is accepted.
    target.masking = (View) finder.findRequiredView(source, R.id.masking, "field 'masking'");
    target.rvFolder = (RecyclerView) finder.findRequiredView(source, R.id.rv_folder, "field 'rvFolder'");
    target.avi = (AVLoadingIndicatorView) finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.llMc = (LinearLayout) finder.findRequiredView(source, R.id.ll_mc, "field 'llMc'");
    target.loadingRl = (RelativeLayout) finder.findRequiredView(source, R.id.loading_rl, "field 'loadingRl'");
    target.ivToppriceShang = (ImageView) finder.findRequiredView(source, R.id.iv_topprice_shang, "field 'ivToppriceShang'");
    target.ivToppriceXia = (ImageView) finder.findRequiredView(source, R.id.iv_topprice_xia, "field 'ivToppriceXia'");
    target.rlHotTuijian = (RelativeLayout) finder.findRequiredView(source, R.id.rl_hot_tuijian, "field 'rlHotTuijian'");
    // The share button; its case in onViewClicked does nothing until a page has loaded.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Clears every field inject set, so the activity no longer refers to these views. The click
   * listeners attached in inject stay on the views and still refer to target.
   */
  public static void reset(PhysicalGoodsActivity target) {
    target.ivClass = null;
    target.classHengRecyclerView = null;
    target.rlFl = null;
    target.tvXiaZonghe = null;
    target.rlFenlei1 = null;
    target.tvXiaXiaoliang = null;
    target.rlFenlei2 = null;
    target.tvXiaJiage = null;
    target.rlFenlei3 = null;
    target.tvXiaXinpin = null;
    target.rlFenlei4 = null;
    target.classLiebiaoRecyclerView = null;
    target.pageScrollView = null;
    target.pageRefreshLayout = null;
    target.ivBack = null;
    target.fenleiSs = null;
    target.tableRl = null;
    target.tvTableZonghe = null;
    target.rlTableZonghe = null;
    target.tvTableXiaoliang = null;
    target.rlTableXiaoliang = null;
    target.tvTableJjiage = null;
    target.ivTableShang = null;
    target.ivTableXia = null;
    target.rlTableJiage = null;
    target.tvTableXinpin = null;
    target.rlTableXinpin = null;
    target.llFlTable = null;
    target.masking = null;
    target.rvFolder = null;
    target.avi = null;
    target.llMc = null;
    target.loadingRl = null;
    target.ivToppriceShang = null;
    target.ivToppriceXia = null;
    target.rlHotTuijian = null;
    target.ivShare = null;
  }
}
