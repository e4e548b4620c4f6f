/*
 * Renders a chat room's rules notice and turns the user's edits into GroupRoomLawMessage events.
 * setChatRoomInfo needs the views already bound, since it fills the title, date and body and hides
 * the editing controls from non-owners. Tapping the confirm button pushes a message into a
 * PublishSubject that the host activity subscribes to. That message is built from the body text,
 * today's date and the current title. The edit icon opens a title editor, and its result comes
 * back through onActivityResult under request code 123.
 */
package com.obdevex.kids.ui.grouproomlaw;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.searchchatroom.EditChatRoomLawActivity_;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean public class GroupRoomLawViewDelegateImp extends SimpleViewDelegate implements
		GroupRoomLawViewDelegate,View.OnClickListener{
	@RootContext BaseActivity context;

	@ViewById(R.id.cancel_tv) TextView       cancel_tv;
	@ViewById(R.id.right_btn) TextView       right_btn;
	@ViewById(R.id.cancel_iv) ImageView      cancel_iv;
	@ViewById(R.id.group_room_law_date) TextView       group_room_law_date;//群规日期
	@ViewById(R.id.group_chat_law_et) EditText       group_chat_law_et;//详情
	@ViewById(R.id.group_room_law_title) TextView       group_room_law_title;
	@ViewById(R.id.group_room_law_edit_icon) ImageView      group_room_law_edit_icon;//编辑标题
	JoinChatRoomResult.Result chatRoomInfo;

	/**
	 * A PublishSubject only delivers to subscribers present at the time, so a tap made before the
	 * activity subscribes is lost.
	 */
	private PublishSubject<GroupRoomLawMessage> updataNotice = PublishSubject.create();
	SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The current title starts from the room info or the default, and is replaced by the title
	 * editor's result.
	 */
	private String mChatRoomLawTitle;

	@Override public int getLayoutId() {
		return R.layout.activity_group_room_law;
	}

	@Override public void onStart() {

	}

	@Override public void onStop() {

	}

	@Override public void onDestroy() {
		context = null;
	}

	@AfterViews void afterViews() {
		cancel_tv.setOnClickListener(this);
		cancel_iv.setOnClickListener(this);
		group_room_law_edit_icon.setOnClickListener(this);
		right_btn.setOnClickListener(this);

		group_chat_law_et.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			// Any change to the body recolors the confirm button, and nothing reverts it if the
			// text is undone.
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				right_btn.setTextColor(context.getResources().getColor(R.color.white));
				right_btn.setBackground(context.getResources().getDrawable(R.drawable.group_room_law_complete_bg));
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override public void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo) {
		this.chatRoomInfo = chatRoomInfo;
		//是否是群主
		if(chatRoomInfo.isowner != 1){
			right_btn.setVisibility(View.GONE);
			group_room_law_edit_icon.setVisibility(View.GONE);//非群主不能编辑标题
			group_chat_law_et.setFocusableInTouchMode(false);
			cancel_iv.setVisibility(View.VISIBLE);
			cancel_tv.setVisibility(View.GONE);
		}else{
			cancel_iv.setVisibility(View.GONE);
			cancel_tv.setVisibility(View.VISIBLE);
		}
		String notice = chatRoomInfo.notice;

		if (!TextUtils.isEmpty(notice)){
			group_chat_law_et.setText(notice);
			group_chat_law_et.setSelection(notice.length());
		}

		String noticeTime = chatRoomInfo.noticetime;
		// An empty stored date falls back to today's date in yyyy-MM-dd form, and this is only for
		// display.
		if (TextUtils.isEmpty(chatRoomInfo.noticetime)){
			noticeTime = dateFormat1.format(new Date());
		}

		group_room_law_date.setText(noticeTime);

		mChatRoomLawTitle = chatRoomInfo.noticetitle;
		if (TextUtils.isEmpty(mChatRoomLawTitle)){
			mChatRoomLawTitle = "群规通告";
		}
		group_room_law_title.setText(mChatRoomLawTitle);
	}

	@Override public Observable<GroupRoomLawMessage> updataNotice() {
		return updataNotice;
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 123 matches the request code used when the edit icon starts the title editor.
		if (requestCode == 123 && resultCode == BaseActivity.RESULT_OK) {
			String chatRoomLaw = data.getStringExtra("chatRoomLaw");
			mChatRoomLawTitle = chatRoomLaw;
			group_room_law_title.setText(chatRoomLaw);
		}

	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_iv:
			case R.id.cancel_tv:
				context.finish();
				break;
			case R.id.right_btn:
				// The body is trimmed. The sent date is always today's, whatever date was
				// displayed.
				String notice = group_chat_law_et.getText().toString().trim();
				GroupRoomLawMessage groupRoomLawMessage = new GroupRoomLawMessage();
				groupRoomLawMessage.notice = notice;
				groupRoomLawMessage.noticeTime = dateFormat1.format(new Date());
				groupRoomLawMessage.noticeTitle = mChatRoomLawTitle;
				updataNotice.onNext(groupRoomLawMessage);
				break;
				case R.id.group_room_law_edit_icon:
					Intent intent2 = new Intent(context, EditChatRoomLawActivity_.class);
					intent2.putExtra("chatRoomLaw",mChatRoomLawTitle);
					context.startActivityForResult(intent2,123);
				break;

		}
	}
}
