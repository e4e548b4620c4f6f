package com.obdevex.kids.ui.iknowledge;

import android.content.Context;
import android.media.MediaPlayer;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.GetTerminalAskData;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 问答：取手表的小黑板（getaskuserterminal，补课时写入）交给视图；播放问题的语音
 */
public class QusetionPresenter implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final String terminalid;
    private IChildQuestionView view;
    private MediaPlayer mediaPlayer;
    private Disposable disposable;

    public QusetionPresenter(Context context, String terminalid) {
        this.terminalid = terminalid;
    }

    public void attach(IChildQuestionView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void getBlackboardData() {
        disposable = Observable.create(new ObservableOnSubscribe<BlackboardResult.Result>() {
            @Override
            public void subscribe(ObservableEmitter<BlackboardResult.Result> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                BlackboardResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BlackboardResult.class,
                        new GetTerminalAskData(appDefault.getUserid(), appDefault.getUserkey(), terminalid, 1));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BlackboardResult.Result>()).subscribe(new Consumer<BlackboardResult.Result>() {
            @Override
            public void accept(BlackboardResult.Result result) throws Exception {
                if (view != null) {
                    view.setBlackboard(result.type, result.reward);
                }
            }
        });
    }

    public boolean isPlayingVoice() {
        return mediaPlayer != null;
    }

    public void playVoiceAgain(String url) {
        stopVoicePlay();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopVoicePlay();
        }
    }

    public void stopVoicePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (view != null) {
                view.stopVoiceAnimation();
            }
        }
    }

    public void onStop() {
        stopVoicePlay();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (view != null) {
            view.startVoiceAnimation();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopVoicePlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopVoicePlay();
        return true;
    }

    /**
     * 手表的小黑板：type 为开关，reward 为内容
     */
    static class BlackboardResult extends BasicResult {
        public Result result;

        static class Result {
            public int type;
            public String reward;
        }
    }
}
