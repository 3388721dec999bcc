/*
 * Large-image form of the small-image ad card. It reuses all of AdSmallImageCardView's binding but
 * overrides loadThumbnail, which the parent's bindData calls last. So the ad image goes into the
 * large image view at size 1, with the large placeholder, and the small image view is not loaded
 * here.
 */
package com.wellatro.health.ui.newslist.cardWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;

public class AdBigImageCardView extends AdSmallImageCardView {

	private static final String TAG = AdBigImageCardView.class.getSimpleName();

	private YdNetworkImageView bigImageView;

	public AdBigImageCardView(Context context) {
		this(context, null);
	}

	public AdBigImageCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AdBigImageCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void bindViews() {
		if (initialized)
			return;
		super.bindViews();

		bigImageView = (YdNetworkImageView) findViewById(R.id.image_large);
	}

	@Override
	protected void bindData() {
		super.bindData();
	}

	@Override
	public void loadThumbnail() {
		loadImage(bigImageView, adData.imageUrl, 1);
	}
}
