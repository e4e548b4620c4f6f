/*
 * Shows a content's chapters in a list and marks which chapter is playing. The chapter list,
 * content info and click listener can arrive before or after the view exists. Each setter stores
 * its value and pushes it into the adapter when the adapter already exists, while onViewCreated
 * applies whatever was stored earlier.
 */
package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.ui.audiodetails.ContentChapterAdapter;
import com.obdevex.kids.utils.Logger;

import java.util.List;

public class ContentChapterFragment extends BaseFragment {
    private List<QueryContentChapterInfoResult.Data> chapterInfo;
    private QueryContentInfoResult.ContentInfoResult result;
    private QueryContentInfoResult.ContentInfoResult data;
    private ContentChapterAdapter mContentChapterAdapter;
    /**
     * The listener is handed to the adapter only in onViewCreated, so it must be set before the
     * view is created.
     */
    ContentChapterAdapter.ChapterItemClickListener chapterItemClickListener;
    private RecyclerView listListView;

    @Override
    public int getTabImageId() {
        return R.drawable.tab_ad;
    }

    @Override
    public int getTabTextId() {
        return R.string.list_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        listListView = v.findViewById(R.id.list_rl);
        listListView.setHasFixedSize(true);
        listListView.setNestedScrollingEnabled(false);
        listListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentChapterAdapter = new ContentChapterAdapter(getLayoutInflater(), getContext());
        listListView.setAdapter(mContentChapterAdapter);
        // The content and free type are applied before the chapters, matching the order that
        // setContentInfo uses.
        if (result != null) {
            mContentChapterAdapter.setContentType(result.contenttype);
            mContentChapterAdapter.setFreeType(result.ifbuy);
        }
        if (chapterInfo != null) {
            mContentChapterAdapter.setData(chapterInfo);
        }
        mContentChapterAdapter.setOnChapterItemClickListener(chapterItemClickListener);
    }


    /**
     * The same list object is shared with the adapter, so the isPlay changes made in
     * updataPlayState reach the adapter's data.
     */
    public void setContentChapterInfo(List<QueryContentChapterInfoResult.Data> data) {
        chapterInfo = data;
        if (mContentChapterAdapter != null) {
            mContentChapterAdapter.setData(data);
        }
    }

    public List<QueryContentChapterInfoResult.Data> getChapterInfo() {
        return chapterInfo;
    }

    /**
     * The result is kept for onViewCreated. When the adapter exists, ifbuy is also copied onto
     * every chapter it already holds. Chapters set later through setContentChapterInfo keep their
     * own ifbuy.
     */
    public void setContentInfo(QueryContentInfoResult.ContentInfoResult result) {
        this.result = result;
        if (mContentChapterAdapter != null) {
            mContentChapterAdapter.setContentType(result.contenttype);
            List<QueryContentChapterInfoResult.Data> data = mContentChapterAdapter.getData();
            if (data != null) {
                for (QueryContentChapterInfoResult.Data datum : data) {
                    datum.ifbuy = result.ifbuy;
                }
                mContentChapterAdapter.setData(data);
            }
            mContentChapterAdapter.setFreeType(result.ifbuy);
        }
    }

    public void setChapterItemClickListener(ContentChapterAdapter.ChapterItemClickListener chapterItemClickListener) {
        this.chapterItemClickListener = chapterItemClickListener;
    }

    /**
     * Status codes for updataPlayState; only PLAYER_START is tested there.
     */
    public static int PLAY_STATE = 0;
    public static int PLAYER_START = 1;
    public static int PLAYER_PAUSE = 2;
    public static int PLAYER_STOP = 3;


    /**
     * Only PLAYER_START marks a chapter, matched by chaptername, and any other status clears every
     * mark. Example: chapters "One" and "Two", title "Two" and status 1 mark only "Two"; status 2
     * clears both. Both chapterInfo and the adapter must exist before this is called.
     */
    public void updataPlayState(String title, int status) {
        Logger.i("updataPlayState=" + status);
        if (status == PLAYER_START) {
            for (QueryContentChapterInfoResult.Data chapterinfo : chapterInfo) {
                if (chapterinfo.chaptername.equals(title)) {
                    chapterinfo.isPlay = true;
                } else {
                    chapterinfo.isPlay = false;
                }
            }
        } else {
            for (QueryContentChapterInfoResult.Data chapterinfo : chapterInfo) {
                chapterinfo.isPlay = false;
            }
        }
        mContentChapterAdapter.setData(chapterInfo);
    }
}
