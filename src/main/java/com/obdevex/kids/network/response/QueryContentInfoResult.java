/*
 * Carries one content item from the server, wrapped in a result field, and lets that item be
 * passed between Android components as a Parcelable. The nested item class writes every one of its
 * fields to a Parcel in a fixed order and rebuilds itself through CREATOR by reading them back in
 * that same order.
 */
package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryContentInfoResult extends BasicResult {

	public static class ContentInfoResult implements Parcelable{

		public int contentid;
		public String contentname;
		public String contentdec;
		public String contentdecone;
		public String contentimageurl;
		public String advertype;
		
		public String contenttype;
		public String contenthttpurl;
		public String workid;
		public String label;
		public int contentsource;
		public int ifapppay;// 是否APP内购
		public int ifbuy;// 是否已购买
		
		//******書********
		public String productpayid;//支付宝支付id
		public String contentmoney;//价格(书籍)
		public String activityprice;//折扣价格(书籍)
		
		//************视頻************
		public int duration;//时长(视频)
		
		public int allchapter;//总集數（课程，书籍）
		public int allclicknum;// 所有点击量（课程）
		
		//********文章*******
		public int texttype;//这个是类型页面级别，通过它进入图文，图片，等等
		public int allcomment;//文章评论数总量(阅读数量)

		@Override
		public int describeContents() {
			// No file descriptors are written, so no special content flags are reported.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order is the parcel format: the Parcel constructor must read the same
			// types in the same sequence. A field added, removed or moved in one method must be
			// changed in the other, or every later value shifts into the wrong field.
			dest.writeInt(contentid);
			dest.writeString(contentname);
			dest.writeString(contentdec);
			dest.writeString(contentdecone);
			dest.writeString(contentimageurl);
			dest.writeString(advertype);
			dest.writeString(contenthttpurl);
			dest.writeString(label);
			dest.writeString(contenttype);
			dest.writeString(workid);
			dest.writeInt(contentsource);
			dest.writeInt(ifapppay);
			dest.writeString(contentmoney);
			dest.writeString(productpayid);
			dest.writeString(activityprice);
			dest.writeInt(allclicknum);
			dest.writeInt(ifbuy);
			dest.writeInt(duration);
			dest.writeInt(allchapter);
			dest.writeInt(texttype);
			dest.writeInt(allcomment);
		}
		/**
		 * CREATOR calls this constructor. It consumes values in exactly the order writeToParcel
		 * produced them.
		 */
		protected ContentInfoResult(Parcel in) {
			contentid = in.readInt();
			contentname = in.readString();
			contentdec = in.readString();
			contentdecone = in.readString();
			contentimageurl = in.readString();
			advertype = in.readString();
			contenthttpurl = in.readString();
			label = in.readString();
			contenttype = in.readString();
			workid = in.readString();
			contentsource = in.readInt();
			ifapppay = in.readInt();
			contentmoney = in.readString();
			productpayid = in.readString();
			activityprice = in.readString();
			allclicknum = in.readInt();
			ifbuy = in.readInt();
			duration = in.readInt();
			allchapter = in.readInt();
			texttype = in.readInt();
			allcomment = in.readInt();
		}
		/**
		 * Empty constructor for building an item field by field, outside of parceling.
		 */
		public ContentInfoResult() {
		}
		
		/**
		 * newArray returns an array of nulls for the framework to fill.
		 */
		public static final Parcelable.Creator<ContentInfoResult> CREATOR = new Parcelable.Creator<QueryContentInfoResult.ContentInfoResult>() {
			@Override
			public ContentInfoResult createFromParcel(Parcel source) {
				return new ContentInfoResult(source);
			}
			
			@Override
			public ContentInfoResult[] newArray(int size) {
				return new ContentInfoResult[size];
			}
		};
	}
	public ContentInfoResult result;
}
