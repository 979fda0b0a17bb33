/*
 * Shows a three-page image carousel and a button that leads to the login screen. onCreate inflates
 * the same page layout three times and puts a different drawable in each page. It hands the pages
 * to a ViewPager through an inline adapter that serves them from viewContainter by position. The
 * button is hidden each time the pager instantiates a page, and the scroll listener shows it once
 * the last page is reached. Pressing it opens LoginActivity and finishes this activity.
 */
package com.lantevan.bug.bugcloudandroid.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;

import java.util.ArrayList;

public class ShufflingActivity extends BaseActivity {
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.experience)
  Button experience;
  /**
   * Holds the page views by pager position, 0 to 2. The adapter adds and removes these same
   * instances instead of creating new ones.
   */
  ArrayList<View> viewContainter;

  @Override
  protected void nextDo() {

  }

  @Override
  protected void errorDo() {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shuffling);
    // Binding must follow setContentView, so that viewPager and experience exist before the
    // listener and adapter below use them.
    ButterKnife.bind(this);

    //将要分页显示的View装入数组中
    LayoutInflater layoutInflater = getLayoutInflater();
    LayoutInflater inflater= LayoutInflater.from(this);
    View view1 = inflater.inflate(R.layout.viewpage_context,null);
    View view2 = inflater.inflate(R.layout.viewpage_context, null);
    View view3 = inflater.inflate(R.layout.viewpage_context,  null);

    ImageView imageView1 = view1.findViewById(R.id.view_pager_conetext);
    ImageView imageView2 = view2.findViewById(R.id.view_pager_conetext);
    ImageView imageView3 = view3.findViewById(R.id.view_pager_conetext);

    Drawable drawable1 = getResources().getDrawable(R.mipmap.shuffling1);
    Drawable drawable2 = getResources().getDrawable(R.mipmap.shuffling2);
    Drawable drawable3 = getResources().getDrawable(R.mipmap.shuffling3);

    imageView1.setImageDrawable(drawable1);
    imageView2.setImageDrawable(drawable2);
    imageView3.setImageDrawable(drawable3);

    viewContainter = new ArrayList<View>();

    viewContainter.add(view1);
    viewContainter.add(view2);
    viewContainter.add(view3);

    //给viewpager添加监听器
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled reports the left-hand of the two pages on screen. Position 2 therefore
        // means the user has settled on the last page. Position 1 means the user is between the
        // second and last pages, or rests on the second. Position 0 leaves the visibility as it
        // is.
        if (position == 2){
          experience.setVisibility(View.VISIBLE);
        }
        if (position == 1){
          experience.setVisibility(View.GONE);
        }
      }
      @Override
      public void onPageSelected(int position) {
      }
      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    viewPager.setAdapter(new PagerAdapter() {
      //页面销毁的回调方法
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewContainter.get(position));
      }

      //这个方法用来实例化页卡
      @Override
      public Object instantiateItem(ViewGroup container, int position) {

        // This runs whenever the pager builds a page, including neighbours it builds ahead of
        // time, so the listener above decides when the button reappears.
        experience.setVisibility(View.GONE);
        container.addView(viewContainter.get(position));//添加页卡
        return viewContainter.get(position);
      }

      @Override
      public int getCount() {
        return viewContainter.size();  //返回页卡的数量
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns each page as its own key, so an identity comparison matches a
        // key to its view.
        return view == object;
      }
    });
  }
  @OnClick(R.id.experience)
  public void onClick() {
    // Finishing removes the carousel from the back stack, so pressing Back on the login screen
    // does not return here.
    startActivity(new Intent(ShufflingActivity.this, LoginActivity.class));
    this.finish();
  }
}
