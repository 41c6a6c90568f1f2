/*
 * Binds one feed row for a board-secretary question-and-answer item. The constructor looks up the
 * child views once. Bind then fills them from the item's ask entity: portrait, name and time, the
 * question, and a summary and category placed into formatted string resources. It also maps a
 * strength level to a text and icon pair, and prefixes the answer with a resource label whose
 * colour span covers only that label. The root layout is re-tagged with the adapter position on
 * every bind.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

/**
 * 研报动态(董秘问答)
 */
public class BoardSecretaryViewHolder extends BaseDynamicViewHolder {

    private LinearLayout containerLayout;
    private TextView userNameText;
    private TextView timeText;

    private TextView askText;
    private TextView strengthText;

    private TextView levelText;
    private TextView digGoldTypeText;
    private TextView answerDetailText;
    private Context context;

    private ImageView portraitImage;
    private ImageView userTypeImage;
    private ImageView levelImage;

    private LinearLayout rootLayout;

    private TextView abstractText;

    public BoardSecretaryViewHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView, clickListener);
        this.context = context;

        containerLayout = (LinearLayout) itemView.findViewById(R.id.container);
        userNameText = (TextView) itemView.findViewById(R.id.user_name);
        timeText = (TextView) itemView.findViewById(R.id.time);

        askText = (TextView) itemView.findViewById(R.id.ask);
        abstractText = (TextView) itemView.findViewById(R.id.abstract_content);
        strengthText = (TextView) itemView.findViewById(R.id.strength);

        levelImage = itemView.findViewById(R.id.level_image);

        portraitImage = itemView.findViewById(R.id.portrait);
        userTypeImage = itemView.findViewById(R.id.user_type);

        levelText = (TextView) itemView.findViewById(R.id.level_text);
        digGoldTypeText = (TextView) itemView.findViewById(R.id.dig_gold_type);
        answerDetailText = (TextView) itemView.findViewById(R.id.answer_detail);

        rootLayout = itemView.findViewById(R.id.root_layout);

        // Hidden once here and never shown again by bind, so it stays hidden for every item this
        // holder displays.
        userTypeImage.setVisibility(View.GONE);
    }

    @Override
    public void bind(ArticleInfo baseArticleInfo, int position) {

        ImageLoader.displayImage(baseArticleInfo.getPortraitUrl(), portraitImage);

        userNameText.setText(baseArticleInfo.getUserName());
        timeText.setText(baseArticleInfo.getTime());

        askText.setText(baseArticleInfo.getAskInfoEntity().getQuestion());
        setLevel(baseArticleInfo.getAskInfoEntity().getLevel());
        // The summary is passed as the format argument of the dig_gold_abstract string, so the
        // resource supplies the surrounding wording.
        abstractText.setText(context.getResources().getString(R.string.dig_gold_abstract, baseArticleInfo.getAskInfoEntity().getSummary()));

        digGoldTypeText.setText(context.getResources().getString(R.string.dig_gold_type,baseArticleInfo.getAskInfoEntity().getCategory()));


        // The bare label is kept so its length marks where the colour span ends. With a
        // five-character label the span covers characters 0 to 5, and the answer text after it
        // keeps the view's default colour.
        String dgad = context.getResources().getString(R.string.dig_gold_answer_detail);
        String otherContent = context.getResources().getString(R.string.dig_gold_answer_detail)+ baseArticleInfo.getAskInfoEntity().getBoardSecretaryAnswer();

        SpannableString spannableString = new SpannableString(otherContent);
        // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the start of the span
        // but not at its end.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_202D33)),  0,  dgad.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        answerDetailText.setText(spannableString);
        // Caps the answer at two lines and cuts any overflow with a trailing ellipsis.
        answerDetailText.setLines(2);
        answerDetailText.setEllipsize(TextUtils.TruncateAt.END);

        // Each bind re-tags the root with the current position, so a recycled view reports the row
        // it now shows.
        rootLayout.setTag(position);
    }

    /**
     * Maps the level string "1", "2" or "3" to the weak, middle or strong text and icon; any other
     * value leaves both views as they were.
     */
    private void setLevel(String level){
        switch (level){
            case "1":
                levelText.setText(context.getResources().getString(R.string.dig_gold_level_weak));
                levelImage.setImageResource(R.drawable.research_board_secretary_level_weak);
                break;
            case "2":
                levelText.setText(context.getResources().getString(R.string.dig_gold_level_middle));
                levelImage.setImageResource(R.drawable.research_board_secretary_level_middle);
                break;
            case "3":
                levelText.setText(context.getResources().getString(R.string.dig_gold_level_strong));
                levelImage.setImageResource(R.drawable.research_board_secretary_level_strong);
                break;
        }
    }

    /**
     * Empty: selection changes have no visible effect on this row.
     */
    public void onSelectedChanged(boolean selected) {
    }
}
