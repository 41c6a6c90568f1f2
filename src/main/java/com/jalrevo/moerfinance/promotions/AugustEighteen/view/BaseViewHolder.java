/*
 * Common view holder for promotion list rows. The constructor looks up a title, an image and an
 * instruction container in the item view once, so subclasses can bind through these protected
 * fields.
 */
package com.jalrevo.moerfinance.promotions.AugustEighteen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

public class BaseViewHolder extends RecyclerView.ViewHolder{
    protected TextView titleView;
    protected ImageView imageView;
    protected LinearLayout instructionLayout;

    public BaseViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.promotion_image);
        instructionLayout = (LinearLayout) itemView.findViewById(R.id.promotion_instruction);
    }
}
