package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.ui.audiodetails.AudioDetailModel;
import com.obdevex.kids.ui.audiodetails.ContentChapterAdapter;
import com.obdevex.kids.ui.myvideoplayer.VedioPlayerActivity_;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.videoplayer.AlbumProgramItemBean;
import com.obdevex.kids.view.videoplayer.AudioPlayer;
import com.obdevex.kids.view.videoplayer.OnPlayerEventListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情页下面的部分：章节（ContentChapterFragment）和评论。
 * 内容 id 和评论可能在视图建好之前到，先存着，onViewCreated 里再加载、显示；
 * 点一个章节打开播放页，从这一章开始播；正在播放的章节在列表里标出。
 */
public class DetailFragment extends BaseFragment implements OnPlayerEventListener {

    private AudioDetailModel model;
    private String contentID;
    private QueryContentInfoResult.ContentInfoResult contentInfo;
    private ContentChapterFragment chapterFragment;
    private final List<QueryCommentResult.Data> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private CompositeDisposable compositeDisposable;
    private String playingTitle;

    @Override
    public int getTabImageId() {
        return R.drawable.tab_ad;
    }

    @Override
    public int getTabTextId() {
        return R.string.comment_title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 宿主是内容详情页，它的 model 是 AudioDetailModel
        model = (AudioDetailModel) ((BaseActivity) context).getModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        compositeDisposable = new CompositeDisposable();

        chapterFragment = new ContentChapterFragment();
        chapterFragment.setChapterItemClickListener(new ContentChapterAdapter.ChapterItemClickListener() {
            @Override
            public void onChapterItemClick(QueryContentChapterInfoResult.Data data, int position) {
                openPlayer(position);
            }
        });
        getChildFragmentManager().beginTransaction()
                .replace(R.id.chapter_container, chapterFragment)
                .commit();

        RecyclerView commentList = v.findViewById(R.id.comment_list);
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new CommentAdapter(getLayoutInflater());
        commentAdapter.setData(comments);
        commentList.setAdapter(commentAdapter);

        AudioPlayer.getInstance().addOnPlayEventListener(this);
        loadContent();
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
        loadContent();
    }

    /**
     * 内容信息（章节的类型、是否已购买）和章节；视图还没建好时等 onViewCreated
     */
    private void loadContent() {
        if (contentID == null || compositeDisposable == null) {
            return;
        }
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("DetailFragment " + contentID + ": " + throwable);
            }
        };
        compositeDisposable.add(model.getContentInfo(contentID).subscribe(new Consumer<QueryContentInfoResult>() {
            @Override
            public void accept(QueryContentInfoResult result) throws Exception {
                if (result.result != null) {
                    contentInfo = result.result;
                    chapterFragment.setContentInfo(contentInfo);
                }
            }
        }, onError));
        compositeDisposable.add(model.getContentChapterInfo(contentID).subscribe(new Consumer<List<QueryContentChapterInfoResult.Data>>() {
            @Override
            public void accept(List<QueryContentChapterInfoResult.Data> data) throws Exception {
                chapterFragment.setContentChapterInfo(data);
            }
        }, onError));
    }

    private void openPlayer(int position) {
        List<QueryContentChapterInfoResult.Data> chapters = chapterFragment.getChapterInfo();
        if (contentInfo == null || chapters == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), VedioPlayerActivity_.class);
        intent.putExtra("contentInfo", contentInfo);
        intent.putParcelableArrayListExtra("chapterInfoList", new ArrayList<>(chapters));
        intent.putExtra("chapterIndex", position);
        startActivity(intent);
    }

    public void setCommentData(List<QueryCommentResult.Data> data) {
        comments.clear();
        addCommentData(data);
    }

    public void addCommentData(List<QueryCommentResult.Data> data) {
        comments.addAll(data);
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void updataPlayState(int status) {
        if (chapterFragment != null && chapterFragment.getView() != null && chapterFragment.getChapterInfo() != null) {
            chapterFragment.updataPlayState(playingTitle, status);
        }
    }

    @Override
    public void onChange(AlbumProgramItemBean music) {
        playingTitle = music.title;
    }

    @Override
    public void onPlayerStart() {
        updataPlayState(ContentChapterFragment.PLAYER_START);
    }

    @Override
    public void onPlayerPause() {
        updataPlayState(ContentChapterFragment.PLAYER_PAUSE);
    }

    @Override
    public void onPlayerStop() {
        updataPlayState(ContentChapterFragment.PLAYER_STOP);
    }

    @Override
    public void onBufferingUpdate(int pos) {
    }

    @Override
    public void onPublish(int pos) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.getInstance().removeOnPlayEventListener(this);
        compositeDisposable.dispose();
        compositeDisposable = null;
        commentAdapter = null;
    }

    /**
     * 评论：谁、说了什么、什么时候
     */
    static class CommentAdapter extends SimpleAdapter<QueryCommentResult.Data, CommentAdapter.ViewHolder> {

        CommentAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
        }

        @Override
        protected void bindViewHolder(QueryCommentResult.Data data, ViewHolder holder, int position) {
            holder.comment_user_name.setText(data.commentusername);
            holder.comment_content.setText(data.commentcontent);
            holder.comment_time.setText(data.adddatetime);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView comment_user_name;
            TextView comment_content;
            TextView comment_time;

            ViewHolder(View itemView) {
                super(itemView);
                comment_user_name = itemView.findViewById(R.id.comment_user_name);
                comment_content = itemView.findViewById(R.id.comment_content);
                comment_time = itemView.findViewById(R.id.comment_time);
            }
        }
    }
}
