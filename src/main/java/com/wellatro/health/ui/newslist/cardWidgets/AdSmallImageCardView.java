/*
 * Ad card with a title, summary, small image, label and an optional action button, all filled from
 * adData in bindData. The button's left icon is found by name among the R.drawable fields. The
 * image is loaded last through loadThumbnail, which a subclass can override to use another image
 * view.
 */
package com.wellatro.health.ui.newslist.cardWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;

import unnamed.ActionClickListener;
import unnamed.LogUtil;

public class AdSmallImageCardView extends AdBaseCardView {

	private static final String TAG = AdSmallImageCardView.class.getSimpleName();

	protected TextView titleView;
	protected TextView summaryView;
	protected YdNetworkImageView smallImageView;
	protected TextView tagView;
	protected TextView actionButton;

	public AdSmallImageCardView(Context context) {
		this(context, null);
	}

	public AdSmallImageCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AdSmallImageCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Resolves a drawable name to its resource id by reflection on R.drawable. It returns -1 when
	 * the lookup throws, for example when no such field exists or the name is null. A name ending
	 * in .png is lower-cased and has ".png" removed, so "Ad_Download.png" looks up ad_download.
	 * Names without that suffix are used exactly as given.
	 */
	private int getDrawableId(String drawableName) {
		int rid = -1;

		try {
			if (drawableName.endsWith(".png")) {
				drawableName = drawableName.toLowerCase().replace(".png", "");
			}
			Field f = R.drawable.class.getField(drawableName);
			rid = f.getInt(null);
		} catch (Exception e) {
			LogUtil.log(TAG, "Cannot get drawable name:" + drawableName);
		}
		return rid;
	}

	@Override
	protected void bindViews() {
		if (initialized)
			return;
		super.bindViews();

		titleView = (TextView) findViewById(R.id.news_title);
		summaryView = (TextView) findViewById(R.id.ad_summary);
		smallImageView = (YdNetworkImageView) findViewById(R.id.image);
		tagView = (TextView) findViewById(R.id.favorite_item_action);
		actionButton = (TextView) findViewById(R.id.ad_small_action_button);
	}

	@Override
	protected void bindData() {
		// Returns without changing any view when either the item or the ad is missing.
		if (itemData == null || adData == null)
			return;

		if (titleView != null) {
			titleView.setText(adData.title);
			if (TextUtils.isEmpty(adData.title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
			}
		}

		summaryView.setText(adData.summary);

		// Without action text, both the label and the button are hidden. With it, both show and
		// the button gets the resolved icon. If the lookup gave -1 or ad_web, the button keeps the
		// drawable it already had.
		if (TextUtils.isEmpty(adData.actionText)) {
			tagView.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
		} else {
			tagView.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.VISIBLE);

			tagView.setText(adData.label);
			actionButton.setText(adData.actionText);
			int rid = getDrawableId(adData.actionIcon);
			if (rid != -1 && rid != R.drawable.ad_web) {
				actionButton.setCompoundDrawablesWithIntrinsicBounds(rid, 0, 0, 0);
			}
			actionButton.setOnClickListener(new ActionClickListener(this));
		}

		loadThumbnail();
	}

	public void loadThumbnail() {
		loadImage(smallImageView, adData.imageUrl, 3);
	}
}
