/*
 * Searches voice chat rooms by text and joins the one the user taps. Until a search returns rooms,
 * the screen shows a list of saved search texts read from DbManager. Choosing a saved text,
 * pressing Enter or tapping the search button calls searchStart. searchStart stores the text
 * through the model, fetches page 1 of matching rooms, and replaces the history list with a
 * pull-to-refresh grid. Tapping a grid cell looks up the room in datas by position and joins it,
 * opening GroupRoomActivity_ on success. Both join and search subscriptions are added to one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.obdevex.kids.ui.searchchatroom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.SearchText;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.grouproomchat.GroupRoomActivity_;
import com.obdevex.kids.ui.voicechatroom.HotRoomAdapter;
import com.obdevex.kids.ui.voicechatroom.SearchTextAdapter;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomModel;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomModelImp;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.search_chat_room)
public class SearchChatRoomActivity extends ThemedActivity implements PullToRefreshLayout.OnRefreshListener{
    @ViewById(R.id.search_chat_room_title)
    Title search_chat_room_title;

    @ViewById(R.id.search_text_rv)
    RecyclerView search_text_rv;

    @ViewById(R.id.char_room_grid)
    GridView char_room_grid;

    @ViewById(R.id.search_btn)
    TextView search_btn;

    @ViewById(R.id.char_room_search_et)
    EditText searchEdit;

    @ViewById(R.id.delete_icon)
    ImageView delete_icon;

    @Bean(VoiceChattingRoomModelImp.class)
    VoiceChattingRoomModel model;

    /**
     * Passed to the model in initView, before any request is made through it.
     */
    @Extra("userinfo")
    GetUserInfoResult userInfoResult;

    /**
     * Collects the subscriptions of join and search requests. It is created in initView and is
     * null until then, which onDestroy checks for.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Holds the rooms behind the grid. Each non-empty search result replaces it together with a
     * new HotRoomAdapter, so a grid position indexes the same room here.
     */
    List<ChatRoomHotListResult.Data> datas = new ArrayList<>();

    @ViewById(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    /**
     * Mirrors the edit field through the TextWatcher below. It is null until the first change, and
     * the empty string after the field is cleared.
     */
    String searchText;

    @AfterViews
    void afterViews(){
        initTitle();
        initView();
    }

    private void initView() {
        // The model needs the user info before joinChatRoom or getChatRoomHotInfo is called on it.
        model.setUserInfoResult(userInfoResult);
        compositeDisposable = new CompositeDisposable();
        final SearchTextAdapter adapter = new SearchTextAdapter(LayoutInflater.from(this));
        search_text_rv.setHasFixedSize(true);//使RecyclerView保持固定的大小，这样会提高RecyclerView的性能
        search_text_rv.setLayoutManager(new LinearLayoutManager(this));

        // The history is loaded only here, into a local adapter, so texts saved by later searches
        // do not appear in this list while the screen stays open.
        List<SearchText> texts = DbManager.saveOrQuerySearchText(null,false);
        search_text_rv.setAdapter(adapter);
        adapter.setData(texts);
        adapter.setOnItemClickListener(new SearchTextAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(SearchText search) {
                String searchText  = search.getSearchtext();
                // Setting the text also updates searchText through the watcher, so a later
                // pull-to-refresh repeats this search.
                searchEdit.setText(searchText);
                InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
                searchStart(searchText,null);
            }
        });

        //监听键盘  搜索键
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one Enter press from searching twice. Returning
                // true consumes it, while every other event returns false and reaches the field
                // normally.
                if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(!TextUtils.isEmpty(searchText)){
                        // clearing the field resets searchText, so keep the entered text first
                        String text = searchText;
                        searchEdit.setText("");
                        InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
                        searchStart(text,null);
                    }else {
                        PromptUtil.toast(SearchChatRoomActivity.this,getString(R.string.search_text_empty_remind));
                    }

                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText calls made by this class.
                searchText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or unset text is ignored without a message, unlike the Enter key, which
                // shows a reminder.
                if(TextUtils.isEmpty(searchText) || searchText.length() == 0){
                    return;
                }else {
                    searchStart(searchText,null);
                }
            }
        });

        delete_icon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });

        //进入聊天室
        char_room_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position comes from the grid, whose adapter was built from the same list, so
                // it is in range for datas.
                ChatRoomHotListResult.Data data = datas.get(position);
                joinChatRoom(String.valueOf(data.roomid));
            }

        });

        refresh_view.setOnRefreshListener(SearchChatRoomActivity.this);
    }

    private void initTitle() {
        search_chat_room_title.setLeftButton(R.drawable.black_backarrow, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search_chat_room_title.setTitle(getString(R.string.chat_room_search));
    }

    /**
     * 加入语音聊天室
     */
    private void joinChatRoom(String roomid) {
        // Asks the model to join the room with this id. The disposable is kept so onDestroy can
        // cancel a join that is still pending.
        model.joinChatRoom(roomid)
                .subscribe(new Observer<JoinChatRoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JoinChatRoomResult value) {
                        // Code 0 opens the room and closes the search screen, 600 shows the room
                        // limit message, and any other code or a network error shows a generic
                        // failure.
                        if (value.code == 0){
                            JoinChatRoomResult.Result chatRoomInfo = value.result;
                            Intent intent = new Intent(SearchChatRoomActivity.this, GroupRoomActivity_.class);
                            intent.putExtra("chatRoomInfo", chatRoomInfo);
                            startActivity(intent);
                            finish();
                        }else if(value.code == 600){
                            PromptUtil.toast(SearchChatRoomActivity.this,getString(R.string.create_room_out_limit));
                        }else {
                            PromptUtil.toast(SearchChatRoomActivity.this,getString(R.string.join_room_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PromptUtil.toast(SearchChatRoomActivity.this,getString(R.string.join_room_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs a room search for the text. pullToRefreshLayout is non-null only when called from
     * onRefresh, and then onNext, onError and onComplete each end its refresh animation.
     */
    public void searchStart(String searchText, final PullToRefreshLayout pullToRefreshLayout){
        // The text is saved before the request, so it is stored even when the search fails or
        // finds nothing.
        model.saveSearchText(searchText);
        // showProgress is matched by hideProgress in onNext and onError. The query always asks for
        // page 1.
        showProgress();
        //获取热门房
        model.getChatRoomHotInfo(1,searchText).subscribe(new Observer<ChatRoomHotListResult.Result>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull ChatRoomHotListResult.Result result) {
                hideProgress();
                if(pullToRefreshLayout!=null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
                // A null result leaves both the grid and the history list as they were.
                if(result != null) {
                    if(result.list!=null&&result.list.size()>0){
                        datas = result.list;
                        refresh_view.setVisibility(View.VISIBLE);
                        search_text_rv.setVisibility(View.GONE);
                        HotRoomAdapter hotRoomAdapter = new HotRoomAdapter(SearchChatRoomActivity.this, datas);
                        char_room_grid.setAdapter(hotRoomAdapter);
                    }else {
                        PromptUtil.toast(SearchChatRoomActivity.this,getString(R.string.room_not_find));
                        refresh_view.setVisibility(View.GONE);
                        search_text_rv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Failures are only logged, with no message to the user, once the refresh and
                // progress indicators are cleared.
                if(pullToRefreshLayout!=null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
                hideProgress();
                Logger.i(e.toString());
            }

            @Override
            public void onComplete() {
                // refreshFinish may already have run in onNext. Calling it here as well makes a
                // refresh end even when the stream completes without any item.
                if(pullToRefreshLayout!=null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending join or search, so their callbacks no longer reach the
        // destroyed screen.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh repeats the search with the field's current text.
        searchStart(searchText,pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No paging is done: a load-more gesture ends at once without a request.
        pullToRefreshLayout.refreshFinish(0);
    }
}
