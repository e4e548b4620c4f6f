/*
 * Shows and edits a chat room's rules notice by wiring the view delegate's submit stream to the
 * model's update request. afterViews first hands the intent's room info to the delegate and then
 * subscribes. Each submitted message is copied into that room info and sent to the server. On a
 * zero result code, the updated room info is returned with RESULT_OK and the screen closes.
 * Activity results are forwarded to the delegate so its title editor can report back, and the
 * subscription is disposed in onDestroy.
 */
package com.obdevex.kids.ui.grouproomlaw;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity public class GroupRoomLawActivity extends BaseActivity {
	@Bean(GroupRoomLawViewDelegateImp.class)
	GroupRoomLawViewDelegate delegate;

	@Bean(GroupRoomLawModelImp.class)
	GroupRoomLawModel        model;

	/**
	 * Filled from the intent extra of this key, and sent back under the same key on success.
	 */
	@Extra("chatRoomInfo") JoinChatRoomResult.Result chatRoomInfo;

	private CompositeDisposable compositeDisposable;

	@Override public ViewDelegate getViewDelegate() {
		return delegate;
	}

	@Override public Model getModel() {
		return model;
	}

	@AfterViews void afterViews() {
		delegate.setChatRoomInfo(chatRoomInfo);
		compositeDisposable = new CompositeDisposable();
		Disposable disposable = delegate.updataNotice().flatMap(new Function<GroupRoomLawMessage, ObservableSource<BasicResult>>() {
			@Override public ObservableSource<BasicResult> apply(GroupRoomLawMessage
						groupRoomLawMessage) throws Exception {
				// The fields are written before the request is made, so the object returned on
				// success already holds the new notice.
				chatRoomInfo.notice = groupRoomLawMessage
						.notice;
				chatRoomInfo.noticetime = groupRoomLawMessage.noticeTime;
				chatRoomInfo.noticetitle = groupRoomLawMessage.noticeTitle;

				return model.updataNotice(chatRoomInfo.roomid,groupRoomLawMessage);
			}
		}).doOnError(new Consumer<Throwable>() {
			@Override public void accept(Throwable throwable) throws Exception {
				Logger.i("异常了 =" +throwable.toString());
				PromptUtil.toast(GroupRoomLawActivity.this, "群规更新失败");
			}
		}).retry().subscribe(new Consumer<BasicResult>() {
			@Override public void accept(BasicResult basicResult) throws Exception {
				// A null result or any nonzero code only shows the failure toast and leaves the
				// screen open.
				if (basicResult != null && basicResult.code == 0) {
					PromptUtil.toast(GroupRoomLawActivity.this, "群规更新成功");
					Intent intent = new Intent();
					intent.putExtra("chatRoomInfo",chatRoomInfo);
					setResult(RESULT_OK,intent);
					finish();
				}else {
					PromptUtil.toast(GroupRoomLawActivity.this, "群规更新失败");
				}
			}
		});
		compositeDisposable.add(disposable);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		delegate.onActivityResult(requestCode,resultCode,data);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (compositeDisposable != null){
			compositeDisposable.dispose();
		}
	}
}
