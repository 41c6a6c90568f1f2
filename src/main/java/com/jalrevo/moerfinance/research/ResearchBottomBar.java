/*
 * Builds a purchase bar from the research_bottom_bar layout with a unit price label, a tips label
 * and a buy button, and hands its inflated root to a host to add. Callers fill productId, authorId
 * and sourceId through the setters before the user taps buy. The click handler reads those fields
 * at tap time and passes them, with the construction context, to the pay API's buyArticle.
 */
package com.jalrevo.moerfinance.research;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IPayApi;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.research.R;

public class ResearchBottomBar {
	private View rootView;
	private TextView unitPriceView;
	private Button buyButton;
	private TextView tipsView;
	private String productId;
	private String authorId;
	private String sourceId;
	
	public ResearchBottomBar(final Context context) {
		// Inflated with a null parent, so the layout root's XML layout params are ignored until
		// the host adds the view to a container.
		rootView = LayoutInflater.from(context).inflate(R.layout.research_bottom_bar,null);
		unitPriceView = (TextView) rootView.findViewById(R.id.unit_price);
		buyButton = (Button) rootView.findViewById(R.id.buy_now);
		tipsView = (TextView) rootView.findViewById(R.id.tips);
		
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IPayApi api = ApiManager.getInstance().getApi(IPayApi.class);
				// With no author id the tap does nothing, so setPriceInfo or setProductInfo must
				// run before the button is usable.
				if(!TextViewUtils.isEmptyOrNull(authorId)){
					api.buyArticle(context, productId, authorId, sourceId);
				}
			}
		});
	}
	
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setPriceInfo(String price,String fullPrice,String authorId){
		unitPriceView.setText(price);
		this.productId = price;
		this.authorId = authorId;
	}
	
	public void setProductInfo(String productId, String authorId) {
		this.unitPriceView.setText(productId);
		this.productId = productId;
		this.authorId = authorId;
	}

	public View getRootView() {
		return rootView;
	}

	public void setUnitPriceVisibility(int visibility){
		unitPriceView.setVisibility(visibility);
	}
	
	public void setTips(String tips){
		tipsView.setText(tips);
	}
	
	public void setTipsVisibility(int visibility){
		tipsView.setVisibility(visibility);
	}
	
	public void setBuyButtonText(String text) {
		buyButton.setText(text);
	}
}
