/*
 * Ad card for an app. bindData fills the title, source, summary and label views from adData, loads
 * the image at size 3 through the base loadImage, and attaches an AppDownloadClickListener to the
 * action button. bindViews looks the views up once, and bindData refills them on every rebind from
 * the base class.
 */
package com.wellatro.health.ui.newslist.cardWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;

import unnamed.AppDownloadClickListener;

public class AdAppCardView extends AdBaseCardView {

	YdNetworkImageView imageView;
	TextView titleView;
	TextView sourceView;
	TextView actionButton;
	TextView tagView;
	TextView descView;

	public AdAppCardView(Context context) {
		this(context, null);
	}

	public AdAppCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AdAppCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void bindViews() {
		// This check must come before super.bindViews, because the base method sets initialized
		// itself. After the first call, neither the base nor this override looks up views again.
		if (!initialized) {
			super.bindViews();
			imageView = (YdNetworkImageView) findViewById(R.id.favorite_item_image);
			titleView = (TextView) findViewById(R.id.favorite_item_title);
			sourceView = (TextView) findViewById(R.id.favorite_item_publish_date);
			actionButton = (TextView) findViewById(R.id.ad_action_button);
			descView = (TextView) findViewById(R.id.ad_summary);
			tagView = (TextView) findViewById(R.id.favorite_item_action);
		}
	}

	@Override
	protected void bindData() {
		titleView.setText(adData.title);
		// An empty source hides its line, and a non-empty one makes it visible again. This matters
		// when the card is reused for another ad.
		if (TextUtils.isEmpty(adData.source)) {
			sourceView.setVisibility(GONE);
		} else {
			sourceView.setText(adData.source);
			sourceView.setVisibility(VISIBLE);
		}
		descView.setText(adData.summary);
		// An empty label leaves whatever text the view already had.
		if (!TextUtils.isEmpty(adData.label)) {
			tagView.setText(adData.label);
		}
		loadImage(imageView, adData.imageUrl, 3);

		actionButton.setOnClickListener(new AppDownloadClickListener(this));
	}
}
