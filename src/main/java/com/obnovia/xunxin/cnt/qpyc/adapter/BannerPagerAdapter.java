/*
 * Feeds a ViewPager with ad banners that loop without end. setItems sizes the ImageView pool to
 * the ad list, getCount reports a huge page count once there are two or more views, and
 * instantiateItem maps each page position back onto a pooled view and an ad by remainder. Views
 * are never removed in destroyItem; each is detached from any old parent just before it is added
 * again. Taps go to BannerClickListener, which reads the ad index from the view's tag.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.AdvertiseBean;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner pager that keeps one ImageView per ad (two per ad when there are exactly two
 * ads) and reuses it for every position that maps to that view.
 */
public class BannerPagerAdapter extends PagerAdapter {
  
  Context context;
  
  String source;
  
  /**
   * Package-visible so BannerClickListener can read the tapped ad; after setItems it is either the
   * caller's list or the placeholder list.
   */
  List<AdvertiseBean> items = new ArrayList<AdvertiseBean>();
  
  private List<ImageView> imageViews = new ArrayList<ImageView>();
  
  /**
   * One empty AdvertiseBean shown when there are no ads, so the pager still has a single page.
   */
  private List<AdvertiseBean> placeholders = new ArrayList<AdvertiseBean>();
  
  private DisplayImageOptions options;

  public BannerPagerAdapter(Context context, String source) {
    this.context = context;
    this.source = source;
    
    placeholders.add(new AdvertiseBean());
    options = XunXinApplication.adImageOptions();
  }

  @Override
  public int getCount() {
    // Zero views means setItems has not run yet, one view gives a single page that does not loop,
    // and more gives Integer.MAX_VALUE pages so the user can keep swiping.
    if (imageViews.size() == 0) {
      return 0;
    }
    else if (imageViews.size() == 1) {
      return 1;
    }
    else {
      return Integer.MAX_VALUE;
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object viewobject) {
    return view == viewobject;
  }


  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  @Override
  public void startUpdate(View container) {
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
 
    ImageView imageView = null;
    if (imageViews.size() > 0) {
      // Example with two ads and four views: position 6 maps to view 6 % 4 = 2 and to ad 2 % 2 =
      // 0.
      if (position >= imageViews.size()) {
        position = position % imageViews.size();
      }
      if (position < 0) {
        position = position + imageViews.size();
      }
      if ((position < imageViews.size())&&(position>=0)) {
        AdvertiseBean ad = items.get(position % items.size());
        if (ad != null) {
          imageView = imageViews.get(position);
          ImageLoader.getInstance().displayImage(ad.imageUrl, imageView, options);
          imageView.setTag(position % items.size());
          imageView.setOnClickListener(new BannerClickListener(this));
          // A View can have only one parent, so a pooled view still attached for an earlier
          // position is detached first, or addView would throw.
          ViewParent vp = imageView.getParent();
          if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(imageView);
          }
          container.addView(imageView);
        }
      }

    }

    // Returns null when the pool is empty; isViewFromObject compares this same object with the
    // page view.
    return imageView;
  }

  /**
   * The view stays attached here; it is detached in instantiateItem when its slot is reused.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
  }

  @Override
  public void finishUpdate(View container) {
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  /**
   * 设置数据
   * 
   * @param adList
   */
  public void setItems(List<AdvertiseBean> adList) {
    if ((adList == null) || (adList.size() == 0)) {
      items = placeholders;
    }
    else {
      items = adList;
    }
    
    // With exactly two ads, two views would make positions p-1 and p+1 map to the same view, so
    // four views are made and each ad appears on two of them.
    int viewCount = (items.size() == 2) ? 4 : items.size();
    // 创建新的ImageView
    for(int i=imageViews.size();i<viewCount;i++) {
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置背景图片显示完全
      imageViews.add(imageView);
    }
    
    // 去掉多余的ImageView
    for(int i=imageViews.size()-1; i>viewCount-1; i--) {
      imageViews.remove(i);
    }
    
    notifyDataSetChanged();
  }
}
