/*
 * An activity that shows a grid of share targets, hands a news item or a channel to the target the
 * user taps, then closes. onCreate picks a day or night layout and reads the news data, channel
 * name, image and content type from the launching intent. It then gives the grid an adapter built
 * from a send intent of that type. onItemClick reads the tapped target from the item view's tag,
 * shares, records an event with the package name, and finishes. While a passed image is shared, it
 * stands in for the news data's own image, which is restored afterwards.
 */
package com.wellatro.health.util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.HipuBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ShareAppAdapter;
import unnamed.ShareUtils;
import unnamed.NewsData;
import unnamed.EventTracker;

public class ShareAppPicker extends HipuBaseActivity implements AdapterView.OnItemClickListener {
   private static final String TAG = ShareAppPicker.class.getSimpleName();
   BaseAdapter adapter = null;
   String channelName = null;
   GridView gridView = null;
   String image = null;
   NewsData newsData = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(HipuApplication.getInstance().nightMode) {
         this.setContentView(R.layout.share_app_picker_night);
      } else {
         this.setContentView(R.layout.share_app_picker);
      }

      this.gridView = (GridView)this.findViewById(R.id.share_grid);
      String contentType = this.getIntent().getStringExtra("content_type");
      String type;
      if(TextUtils.isEmpty(contentType)) {
         type = "text/*";
      } else {
         type = contentType;
      }

      this.newsData = (NewsData)this.getIntent().getSerializableExtra("newsData");
      this.channelName = this.getIntent().getStringExtra("channelName");
      this.image = this.getIntent().getStringExtra("image");
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType(type);
      sendIntent.putExtra(Intent.EXTRA_TEXT, "share");
      this.adapter = new ShareAppAdapter(this, this, sendIntent);
      this.gridView.setAdapter(this.adapter);
      this.gridView.setOnItemClickListener(this);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String encodedChannel = null;
      // Each grid item view must carry its ResolveInfo as its tag; the package and activity names
      // from it address the share explicitly.
      ResolveInfo info = (ResolveInfo)view.getTag();
      String packageName = info.activityInfo.packageName;
      String className = info.activityInfo.name;
      // A missing newsData extra is replaced by an empty NewsData so its fields can be written
      // below.
      if(this.newsData == null) {
         this.newsData = new NewsData();
      }

      String originalImage;
      if(this.channelName != null) {
         String encodedName;
         try {
            encodedName = URLEncoder.encode(this.channelName, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, string concatenation turns the null name into the text null at
            // the end of the channel address.
            encodedName = null;
         }

         String channelUrl = "http://www.news.example/m/channel/keyword/" + encodedName;
         this.newsData.shareContent = ShareUtils.buildChannelShare(this.channelName, channelUrl);
      }

      // temporarily swap in the passed image while sharing
      if(this.image != null && this.newsData != null) {
         originalImage = this.newsData.image;
         this.newsData.image = this.image;
      } else {
         originalImage = null;
      }

      // With a channel name, a plain-text send intent built from the share_title and
      // share_channel_text resources goes straight to the chosen activity; shareContent set above
      // is not read on this path here.
      if(this.channelName != null) {
         String title = this.getString(R.string.share_title);
         try {
            encodedChannel = URLEncoder.encode(this.channelName, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }

         String channelUrl = "http://www.news.example/m/channel/keyword/" + encodedChannel;
         String text = this.getString(R.string.share_channel_text, this.channelName, channelUrl);
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/plain");
         intent.setClassName(packageName, className);
         intent.putExtra(Intent.EXTRA_TITLE, title);
         intent.putExtra(Intent.EXTRA_SUBJECT, title);
         intent.putExtra(Intent.EXTRA_TEXT, text);
         this.startActivity(intent);
      } else {
         // Without a channel, ShareUtils receives the news data, the chosen package and class, and
         // the item's sourceId.
         ShareUtils.share(this, this.newsData, null, packageName, className, this.newsData.sourceId);
      }

      EventTracker.onEvent(this, "share", "destination", packageName);
      // Restores the image saved above, so newsData keeps its own image once the share has
      // started.
      if(this.image != null && this.newsData != null) {
         this.newsData.image = originalImage;
      }

      // The picker closes after every tap, whichever path did the sharing.
      this.finish();
   }
}
