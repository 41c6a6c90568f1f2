/*
 * Builds placeholder views shown when a list or page has no data: each is an inflated layout with
 * an image, a line of text, a top padding given in dp and a touch listener. The shorter overloads
 * fill in the text (from a string resource), the padding (140 dp) or clickability (true) and all
 * end in the five-argument createEmptyView. createEmptyViewForType picks image, text and sometimes
 * padding or a transparent background from an integer type code and stamps that code as the view
 * id. createEmptyDialog wraps the result in a PlainContentView.
 */
package com.jalrevo.moerfinance.framework.empty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.core.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PlainContentView;

public class EmptyViewFactory {
    /**
     * Top padding in dp for every overload that takes none; createEmptyView converts it to pixels
     * through DisplayConfig.dpToPx.
     */
    private static final int DEFAULT_PADDING_DP = 140;


    /**
     * Resolves the text resource first, then delegates with the default padding and touches
     * consumed.
     */
    public static View createEmptyView(Context context, int imageId, int textId) {
        String text = context.getString(textId);
        return createEmptyView(context, imageId, text, DEFAULT_PADDING_DP, true);
    }

    /**
     * Same as above but with a caller-chosen top padding in dp.
     */
    public static View createEmptyView(Context context, int imageId, int textId, int paddingTopDp) {
        String text = context.getString(textId);
        return createEmptyView(context, imageId, text, paddingTopDp, true);
    }

    public static View createEmptyView(Context context, int imageId, String text) {
        return createEmptyView(context, imageId, text, DEFAULT_PADDING_DP, true);
    }

    public static View createEmptyView(Context context, int imageId, String text, int paddingTopDp) {
        return createEmptyView(context, imageId, text, paddingTopDp, true);
    }

    /**
     * Lets the caller choose whether touches pass through while keeping the default padding.
     */
    public static View createEmptyView(Context context, int imageId, int textId, boolean isClickable) {
        String text = context.getString(textId);
        return createEmptyView(context, imageId, text, DEFAULT_PADDING_DP, isClickable);
    }

    /**
     * isClickable is final so the anonymous touch listener can capture it.
     */
    public static View createEmptyView(Context context, int imageId, String text, int paddingTopDp, final boolean isClickable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes are not applied and the caller
        // must attach the view itself.
        final View view = inflater.inflate(R.layout.empty, null);
        // Sets only the top padding; left, right and bottom become 0, replacing whatever padding
        // the layout declared.
        view.setPadding(0, DisplayConfig.dpToPx(paddingTopDp), 0, 0);
        ImageView image = (ImageView) view.findViewById(R.id.tip_image);
        image.setImageResource(imageId);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        textView.setText(text);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isClickable;
            }
        });
        return view;
    }

    /**
     * Every branch assigns view, so setId below never sees null; codes with no case fall to the
     * default, which passes image id 0 and the generic data_empty text.
     */
    public static View createEmptyViewForType(Context context, int type) {
        View view = null;
        switch (type) {
            // 问答 空
            case 268828686:
            case 268828687:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_answer, R.string.question_and_answer_is_empty);
                break;
            case 268828675:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_answer, R.string.ask_question_answers_empty);
                break;
            case 268828677:
                // 109 dp replaces the 140 dp default for this code.
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_answer, R.string.question_answer_empty_tip, 109);
                break;
            // 购买空
            case 268566540:
            case 268763138:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_purchase_history, R.string.empty_order_history);
                break;

            // 优惠券空
            case 268763137:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_coupons, R.string.order_no_coupon);
                // Replaces any background the layout set with a transparent one, so what sits
                // behind the placeholder shows through.
                view.setBackgroundResource(R.color.TRANSPARENT);
                break;
            // 消息页面---提到我的空
            case 269484067:
                // Inflates a separate layout directly, so this view gets none of createEmptyView's
                // padding, image, text or touch handling.
                view = LayoutInflater.from(context).inflate(R.layout.empty_reminded_me, null);
                break;

            // 评论空
            case 268828676:
                view = createEmptyView(context, R.drawable.empty_comment, R.string.comment_empty, 87);
                view.setBackgroundResource(R.color.TRANSPARENT);
                break;
            /**
             * 用户详情页面--文章空
             */
            case 270663680:
                view = createEmptyView(context, R.drawable.empty_user_detail, R.string.have_no_article);
                break;
            /**
             * 我的--关注空
             */
            case 268894209:
                view = createEmptyView(context, R.drawable.empty_concern, R.string.user_attentions_empty);
                break;
            /**
             * 我的--粉丝空
             */
            case 268894212:
                view = createEmptyView(context, R.drawable.empty_concern, R.string.user_fans_empty);
                break;
            /**
             * 通知空
             */
            case 268894213:
            case 268894216:
            case 268894217:
                // Three codes share this branch and its 70 dp top padding.
                view = createEmptyView(context, R.drawable.empty_user_detail, R.string.user_detail_tab_no_data, 70);
                break;

            // 发表预测 空
            case 269877255:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.forecast_reason_empty, R.string.forecast_reason_empty);
                break;
            case 268894211:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_article, R.string.user_write_article_empty);
                break;
            case 268894210:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_purchase_history, R.string.user_pay_article_empty);
                break;
            case 269615105:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_promotions_invite, R.string.promotions_invite_empty, 80);
                view.setBackgroundResource(R.color.TRANSPARENT);
                break;

            //增值服务空界面
            case 269942788:
                view= EmptyViewFactory.createEmptyView(context, R.drawable.empty_has_no_charge_article, R.string.have_no_charge_articles);

                break;
            case 269942789:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.article_monthly_list_empty, R.string.have_no_monthly_service);
                break;
            case 268566549:
                view=EmptyViewFactory.createEmptyView(context,R.drawable.empty_gift,R.string.article_gift_catalog_empty);
                break;
            case 268566551:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_article_monthly_service, R.string.article_monthly_service_empty);
                break;

            case 268894220:
                view=EmptyViewFactory.createEmptyView(context, R.drawable.empty_article, R.string.no_draft);
                break;

            /**
             * 私人工作室 空
             */
            case 269484060:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_private_studio, R.string.private_studio_orders_empty);
                break;
            case 269484059:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_private_studio, R.string.private_studio_not_open);
                break;

            /**
             * 收藏 空
             */
            case 268959745:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_collection, R.string.favorite_empty);
                break;

            case 268959746:
                view = EmptyViewFactory.createEmptyView(context, R.drawable.empty_collection, R.string.favorite_empty);
                break;

            /**
             * 购买记录 空
             */
            case 268894226:
                // Image id 0 is passed here, as in the default branch.
                view = EmptyViewFactory.createEmptyView(context, 0, R.string.no_purchase_record);
                break;

            default:
                view = EmptyViewFactory.createEmptyView(context, 0, R.string.data_empty);
                break;
        }
        // Using the type code as id lets a caller find this placeholder later with
        // findViewById(type) in its parent.
        view.setId(type);
        return view;
    }

    /**
     * Builds the placeholder for the code and hands it to a new PlainContentView through bindView,
     * returning that container instead of the bare view.
     */
    public static BaseViewGroup createEmptyDialog(Context context, int type) {
        final View view = createEmptyViewForType(context, type);
        PlainContentView baseViewGroup = new PlainContentView(context);
        baseViewGroup.bindView(view);

        return baseViewGroup;
    }
}
