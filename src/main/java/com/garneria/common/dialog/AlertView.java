/*
 * Builds a rounded white alert panel in code (bold title, divider, centred message, divider, and a
 * row of two text buttons split by a thin vertical line) and a Builder that puts it in an
 * AlertDialog. The Builder shows the dialog as soon as it is constructed, then swaps in the panel
 * and sizes the window; the setters only change text and click handling afterwards. Button clicks
 * go through the Builder, which runs the caller's listener and then closes the dialog unless
 * setCancelable(false) was called. Giving a button an empty title hides it and lets the other take
 * the whole row.
 */
package com.garneria.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneria.common.utils.CommonUtils;
import com.garneria.common.utils.DisplayUtil;

public class AlertView extends LinearLayout {
    /**
     * Created once in the constructor; the setters only change their text, listeners and weights.
     */
    private final TextView tv_topCenterTitle, tv_content;
    private final TextView btLeft, btRight;
    public static final int COLOR_TITLE = Color.parseColor("#333333");
    public static final int COLOR_CONTENT = Color.parseColor("#666666");
    public static final int COLOR_BUTTON = Color.parseColor("#7090fc");
    public static final int COLOR_LINE = Color.parseColor("#dadada");

    public AlertView(Context context) {
        super(context);
        // 5 dp in pixels, reused as corner radius, title and content padding, line spacing and
        // divider margins.
        int padding = DisplayUtil.dip2px(context, 5);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(padding);
        setBackgroundDrawable(drawable);
        setOrientation(VERTICAL);

//      顶部标题 固定高度 带内容
        tv_topCenterTitle = new TextView(context);
        tv_topCenterTitle.getPaint().setFakeBoldText(true);
        tv_topCenterTitle.setTextColor(COLOR_TITLE);
        // The one-argument setTextSize takes sp.
        tv_topCenterTitle.setTextSize(20);
        tv_topCenterTitle.setText("温馨提示");
        tv_topCenterTitle.setPadding(0, padding, 0, padding);
//      水平居中
        LinearLayout.LayoutParams params_tv_topCenterTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv_topCenterTitle.gravity = Gravity.CENTER_HORIZONTAL;
        tv_topCenterTitle.setLayoutParams(params_tv_topCenterTitle);
        addView(tv_topCenterTitle);

//      顶部标题底部分割线 固定高度 无内容
        View line_top = new View(context);
        line_top.setBackgroundColor(COLOR_LINE);
        // A full-width line one pixel tall.
        line_top.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(line_top);

//      内容区 初始都有padding
        tv_content = new TextView(context);
        tv_content.setTextColor(COLOR_CONTENT);
        tv_content.setTextSize(16);
        // Keeps a short message from shrinking the panel; longer text grows it because the height
        // is wrap content.
        tv_content.setMinHeight(DisplayUtil.dip2px(context, 80));//至少一行
        tv_content.setPadding(padding, padding, padding, padding);
        // Adds padding pixels between lines on top of the normal spacing, with multiplier 1.
        tv_content.setLineSpacing(padding, 1);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setText("中间提示内容，可能有点长");
        LayoutParams params_tv_content = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv_content.setLayoutParams(params_tv_content);
        addView(tv_content);

//      内容底部分割线 固定高度 无内容
        View line_bottom = new View(context);
        line_bottom.setBackgroundColor(COLOR_LINE);
        LinearLayout.LayoutParams params_line_bottom = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line_bottom.setLayoutParams(params_line_bottom);
        addView(line_bottom);

        int buttonPadding = padding * 2;
//      底部按钮层 固定高度 无内容
        LinearLayout ll_button_parent = new LinearLayout(context);
        ll_button_parent.setOrientation(HORIZONTAL);
        // Total weight 2 with each button at weight 1 gives two equal halves; the zero-width
        // buttons get their size only from weight.
        ll_button_parent.setWeightSum(2);
        LayoutParams params_ll_button_parent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll_button_parent.setLayoutParams(params_ll_button_parent);
        addView(ll_button_parent);
//      底部按钮
        btLeft = new TextView(context);
        btLeft.setGravity(Gravity.CENTER);
        btLeft.setPadding(0, buttonPadding, 0, buttonPadding);
        btLeft.setTextColor(COLOR_BUTTON);
        btLeft.setTextSize(16);
        btLeft.setText("取消");
        LinearLayout.LayoutParams params_btLeft = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params_btLeft.weight = 1;
        btLeft.setLayoutParams(params_btLeft);
        ll_button_parent.addView(btLeft);

//      两个按钮中间的分割线
        View line_center = new View(context);
        line_center.setBackgroundColor(COLOR_LINE);
        // One pixel wide and full row height, inset top and bottom by padding so it stops short of
        // the dividers.
        LinearLayout.LayoutParams params_line_center = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        params_line_center.setMargins(0, padding, 0, padding);
        line_center.setLayoutParams(params_line_center);
        ll_button_parent.addView(line_center);
//      底部按钮
        btRight = new TextView(context);
        btRight.setGravity(Gravity.CENTER);
        btRight.setPadding(0, buttonPadding, 0, buttonPadding);
        btRight.setTextColor(COLOR_BUTTON);
        btRight.setTextSize(16);
        btRight.setText("确定");
        LinearLayout.LayoutParams params_btRight = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params_btRight.weight = 1;
        btRight.setLayoutParams(params_btRight);
        ll_button_parent.addView(btRight);

    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setLeftOnclickListener(String buttonTitle, View.OnClickListener onClickListener) {
        // An empty or null title hides the left button and gives the right one weight 2 so it
        // fills the row; the listener is then not attached.
        if (TextUtils.isEmpty(buttonTitle)) {
            btLeft.setVisibility(GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btRight.getLayoutParams();
            params.weight = 2;
            btRight.setLayoutParams(params);
            return;
        }
        btLeft.setText(buttonTitle);
        btLeft.setOnClickListener(onClickListener);
    }

    public void setRightOnclickListener(String buttonTitle, View.OnClickListener onClickListener) {
        // Mirror of the left case: the right button hides and the left one takes weight 2.
        if (TextUtils.isEmpty(buttonTitle)) {
            btRight.setVisibility(GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btLeft.getLayoutParams();
            params.weight = 2;
            btLeft.setLayoutParams(params);
            return;
        }
        btRight.setText(buttonTitle);
        btRight.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tv_topCenterTitle.setText(title);
    }


    public static class Builder {
        /**
         * Set to null after dismissal so a second dismiss does nothing.
         */
        private AlertDialog alertDialog;
        private AlertView alertView;
        /**
         * Controls whether a button click closes the dialog; the dialog itself is always created
         * non-cancelable.
         */
        private boolean autoDismiss = true;
        /**
         * OnClickListener resolves to View.OnClickListener through AlertView's View ancestry.
         */
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public Builder(Context context) {
            // Default width of 280 dp.
            this(context, 280);
        }

        public Builder(Context context, float dp_width) {
            alertView = new AlertView(context);
            // show() runs here in the constructor, so the dialog is visible before any setter is
            // called and later setters update the panel in place.
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .show();
            Window window = alertDialog.getWindow();
            if (null != window) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // AlertDialog installs its own layout when first shown, which would replace a view
                // set before that.
                window.setContentView(alertView);    //在show之后设置自定义布局
                CommonUtils.enterFullScreen(window);
                WindowManager.LayoutParams params = window.getAttributes();
                // dp_width becomes the window width in pixels; the height follows the panel.
                params.width = DisplayUtil.dip2px(context, dp_width);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }

        public Builder setContent(String content) {
            alertView.setContent(content);
            return this;
        }

        public Builder setTitle(String title) {
            alertView.setTitle(title);
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            // Sets autoDismiss, not the dialog's cancelable flag.
            autoDismiss = cancel;
            return this;
        }

        public Builder setLeftOnclickListener(String buttonTitle, View.OnClickListener onClickListener) {
            // Kept in a field that the wrapper reads at click time, so the listener from the
            // latest call is the one run.
            leftListener = onClickListener;
            alertView.setLeftOnclickListener(buttonTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(leftListener, v);
                }
            });
            return this;
        }

        public Builder setRightOnclickListener(String buttonTitle, View.OnClickListener onClickListener) {
            rightListener = onClickListener;
            alertView.setRightOnclickListener(buttonTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(rightListener, v);
                }
            });
            return this;
        }

        private void dismiss(View.OnClickListener onClickListener, View v) {
            // The caller's listener runs first, while the dialog is still open.
            if (null != onClickListener)
                onClickListener.onClick(v);
            if (alertDialog != null && autoDismiss) {
                alertDialog.dismiss();
                // Clearing the reference makes further clicks or dismiss() calls leave the dialog
                // alone.
                alertDialog = null;
            }
        }

        public void show() {

        }

        public void dismiss() {
            // Closes regardless of autoDismiss.
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

    }
}
