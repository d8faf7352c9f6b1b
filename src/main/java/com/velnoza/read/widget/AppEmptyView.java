/*
 * A FrameLayout that shows either a loading spinner or an empty state made of an image, a detail
 * text and a bottom button, all from one inflated layout. The constructor reads the starting state
 * from QMUIEmptyView XML attributes and hands it to show. The public show, showText,
 * showBottomText and showLoding calls each set all four parts and then make the view visible,
 * while hide clears it. Text and button hide when their text is null or empty, and the image when
 * its flag is false.
 */
package com.velnoza.read.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoza.read.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 封装了Loading（加载中）和show empty view（缺省页）的视图（这里除了缺省图标和文字外，没有其它多的东西）
 */
public class AppEmptyView extends FrameLayout {

    private QMUILoadingView mLoadingView;
    private ImageView empty_view_image;
    private TextView mDetailTextView;
    private QMUIAlphaImageButton qmuiAlphaImageButton;
    protected QMUIRoundButton mButton;


    public AppEmptyView(Context context) {
        this(context, null);
    }

    public AppEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AppEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attributes are applied, since show works on the child views that
        // init looks up.
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QMUIEmptyView);
        // 按 QMUIEmptyView 样式中的属性下标读取
        Boolean show_loading = ta.getBoolean(R.styleable.QMUIEmptyView_qmui_show_loading, false);
        boolean show_image = ta.getBoolean(R.styleable.QMUIEmptyView_qmui_show_image, false);
        String detail_text = ta.getString(R.styleable.QMUIEmptyView_qmui_detail_text);
        String detail_text_btn = ta.getString(R.styleable.QMUIEmptyView_qmui_btn_text);

        ta.recycle();

        show(show_loading, show_image, detail_text,detail_text_btn);
    }


    /**
     * 显示
     *
     * @param show_loading 加载
     * @param show_image   显示图片
     * @param detail_text  文字
     */
    public void show(boolean show_loading, boolean show_image, String detail_text,String detail_text_btn) {
        // Loading wins: with show_loading true the image and texts are hidden whatever the other
        // arguments say.
        if (show_loading) {
            showLoding();
        } else {

            hideLoding();
            // The image falls back to icon_box, and no part gets a click listener on this path.
            setImageView(show_image, R.mipmap.icon_box, null);
            setButtonText(detail_text, null);
            setBottomButtonText(detail_text_btn,null);
            show();
        }
    }


    private void init() {
        // Attaches the layout straight to this view, so its children are found with this view's
        // findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.item_app_empt, this, true);
        mLoadingView = findViewById(R.id.empty_view_loading);
        empty_view_image = findViewById(R.id.empty_view_image);
        mDetailTextView = findViewById(R.id.empty_view_detail);
        mButton = findViewById(R.id.bottom_button);
    }


    /**
     * 显示缺省图和文字
     *
     * @param empty_view_image_show 图片是否显示
     * @param imageId               图片
     * @param text_show             文字
     */
    public void showText(boolean empty_view_image_show, int imageId, OnClickListener imageListener, String text_show, OnClickListener textListener) {
        hideLoding();
        setImageView(empty_view_image_show, imageId, imageListener);
        setButtonText(text_show, textListener);
        // Clears the bottom button so one left from an earlier call does not stay on screen.
        setBottomButtonText(null,null);
        show();
    }
    /**
     * 底部显示文字
     */
    public void showBottomText(boolean empty_view_image_show, int imageId,String text_show, OnClickListener listener, String bottom_text_show, OnClickListener bottom_listener) {
        hideLoding();
        setImageView(empty_view_image_show, imageId,null);
        setButtonText(text_show, listener);
        setBottomButtonText(bottom_text_show,bottom_listener);
        show();
    }


    /**
     * 显示加载条
     */
    public void showLoding() {
        setLoadingShowing(true);
        setImageView(false, 0, null);
        setButtonText(null, null);
        setBottomButtonText(null,null);
        show();
    }

    /**
     * 隐藏加载条
     */
    private void hideLoding() {
        setLoadingShowing(false);
    }


    private void setBottomButtonText(String buttonText,OnClickListener listener){
        // Null or empty text hides the button; its old listener stays attached but a gone view
        // cannot be tapped.
        if (TextUtils.isEmpty(buttonText)) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setText(buttonText);
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(listener);
        }
    }


    /**
     * 设置是否显示缺省图，并设置其点击事件
     */
    private void setImageView(boolean show, int imageId, OnClickListener listener) {
        // When show is false the image is only hidden; its earlier resource and listener stay.
        empty_view_image.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // imageId 0 means the default, e.g. showText(true, 0, ...) shows icon_box.
            if (imageId == 0) {
                empty_view_image.setImageResource(R.mipmap.icon_box);
            } else {
                empty_view_image.setImageResource(imageId);
            }
            empty_view_image.setOnClickListener(listener);
        }
    }

    /**
     * 设置文字是否显示
     */
    private void setButtonText(String text, OnClickListener listener) {
        // Null or empty text hides the detail view; otherwise it is set, shown and given the
        // listener, which may be null.
        if (TextUtils.isEmpty(text)) {
            mDetailTextView.setVisibility(View.GONE);
        } else {
            mDetailTextView.setText(text);
            mDetailTextView.setVisibility((text != null) ? View.VISIBLE : View.GONE);
            mDetailTextView.setOnClickListener(listener);
        }
    }


    /**
     * 显示
     */
    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * hide显示
     */
    public void hide() {
        // Resets the spinner, text and button, so isLoading is false afterwards; the image keeps
        // its visibility until the next show call sets it.
        setVisibility(GONE);
        setLoadingShowing(false);
        setButtonText(null, null);
        setBottomButtonText(null,null);
    }

    public boolean isShowing() {
        // Checks only this view's own visibility, not whether a parent is shown.
        return getVisibility() == VISIBLE;
    }

    /**
     * 是否处于加载中的状态
     */
    public boolean isLoading() {
        // Follows the spinner, so it stays true from showLoding until a call hides the spinner.
        return mLoadingView.getVisibility() == VISIBLE;
    }

    private void setLoadingShowing(boolean isLoading) {
        mLoadingView.setVisibility(isLoading ? VISIBLE : GONE);
    }


}
