/*
 * Lists score tasks in a RecyclerView fed by setData, and opens a tapped task's page in
 * YouzanActivity. Each tap records the task id, which getCurrentTaskId returns until another task
 * is tapped. setData does nothing until onViewCreated has built the adapter.
 */
package com.obdevex.kids.ui.score;

import android.content.Intent;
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
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.view.DividerItemDecoration;

import java.util.List;

public class ActiveTaskFragment extends BaseFragment {
    private ScoreTaskAdapter2 adapter;
    private RecyclerView recycler_view;

    /**
     * Stays empty until a task is tapped, so callers get "" rather than null before any click.
     */
    private String currentTaskId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_task, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ScoreTaskAdapter2(getActivity().getLayoutInflater());
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.addItemDecoration(new DividerItemDecoration(getContext()));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScoreTaskAdapter2.OnItemClickListener() {
            @Override
            public void OnItemClick(ActiveScoreTaskResult.TaskResult taskResult, int position) {
                // A task whose state is 1 is not opened and leaves currentTaskId unchanged.
                if (taskResult.state == 1){
                    return;
                }

                // The id is stored before the page opens so it can be read back through
                // getCurrentTaskId later; for example, taskid 42 is stored as "42".
                currentTaskId = String.valueOf(taskResult.taskid);

                Intent intent = new Intent (getContext(), YouzanActivity.class);
                // YouzanActivity receives the task's htmlurl as "url", an empty "title", and
                // "showScoreToast" set to true.
                intent.putExtra("url", taskResult.htmlurl);
                intent.putExtra("title", "");
                intent.putExtra("showScoreToast", true);
                startActivity(intent);
            }
        });
    }

    public void setData (List<ActiveScoreTaskResult.TaskResult> data){
        // Data that arrives before onViewCreated is dropped, not queued, so the caller must supply
        // it again once the view exists.
        if (adapter == null){
            return;
        }
        adapter.setData(data);
    }

    // 获取当前积分任务的ID
    public String getCurrentTaskId() {
        return currentTaskId;
    }

    @Override
    public int getTabTextId() {
        // Both tab getters return 0, so this fragment supplies no tab text or image resource.
        return 0;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }
}
