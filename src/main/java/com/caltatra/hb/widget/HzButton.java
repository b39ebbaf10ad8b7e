/*
 * A vertical LinearLayout compound view that inflates an icon-and-label layout into itself and
 * switches between a normal look and a focused look. The constructor reads the label, two text
 * colors, text size and two icon ids from the hzButton styleable into fields, then builds the
 * child views. Both performButtonClick and dropFocus reapply size and label from those shared
 * fields and differ only in which icon and color they use.
 */
package com.caltatra.hb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.R;

public class HzButton extends LinearLayout {
  private final static int DEFAULT_TEXT_COLOR = 0xFF000000;
  /**
   * Passed as the fallback to getDimension and later applied with COMPLEX_UNIT_PX, so it means 16
   * pixels, not 16 sp.
   */
  private final static int DEFAULT_TEXT_SIZE = 16;
  
  private ImageView mImage;
  private TextView mTextview;
  private int mNormalColor;
  private int mFocusColor;
  private int mTextSize;
  private String mLabel;
  private int mIconResId;
  private int mIconFocusId;
  
  public HzButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setOrientation(VERTICAL);
    // The attributes must be read and the array recycled before initViews, because initViews ends
    // in dropFocus, which applies these fields.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hzButton);
    initWithTypedArray(a);
    a.recycle();
    initViews();
  }
  
  private final void initWithTypedArray(TypedArray a) {
    // With no array, or an empty one, every field keeps its Java default: colors 0, size 0, label
    // null, icon ids 0.
    if((a != null) && (a.length()>0)) {
      mNormalColor = a.getColor(R.styleable.hzButton_hzTextNormalColor, DEFAULT_TEXT_COLOR);
      // Falling back to the normal color means that, without hzTextFocusColor, the focused text
      // looks the same as the normal text.
      mFocusColor = a.getColor(R.styleable.hzButton_hzTextFocusColor, mNormalColor);
      // getDimension returns pixels as a float; the cast truncates, so 15.75 becomes 15.
      mTextSize =  (int)a.getDimension(R.styleable.hzButton_hzTextSize, DEFAULT_TEXT_SIZE);
      mLabel = a.getString(R.styleable.hzButton_hzLabel);
      mIconResId = a.getResourceId(R.styleable.hzButton_hzNormalIcon, 0);
      mIconFocusId = a.getResourceId(R.styleable.hzButton_hzFocusIcon, 0);
    }
  }
  
  private final void initViews() {
    // Inflating with this as the root attaches the layout's children directly to the button; the
    // layout must define the icon and label ids.
    LayoutInflater.from(getContext()).inflate(R.layout.image_button_with_text, this);
    mImage = (ImageView)findViewById(R.id.icon);
    mTextview = (TextView)findViewById(R.id.label);
    mTextview.setText(mLabel);
    dropFocus();
  }
  
  public final void  performButtonClick() {
    if(mImage != null) {
      mImage.setImageResource(mIconFocusId);
    }
    if(mTextview != null) {
      mTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
      mTextview.setText(mLabel);
      mTextview.setTextColor(mFocusColor);
    }
  }
  
  public final void  dropFocus() {
    if(mImage != null) {
      mImage.setImageResource(mIconResId);
    }
    if(mTextview != null) {
      mTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
      mTextview.setText(mLabel);
      mTextview.setTextColor(mNormalColor);
    }
  }
}
