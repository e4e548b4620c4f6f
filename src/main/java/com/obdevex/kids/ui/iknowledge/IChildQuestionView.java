package com.obdevex.kids.ui.iknowledge;

import android.graphics.drawable.Drawable;

/**
 * 问答的视图：QusetionPresenter 把小黑板和语音播放的状态交给它
 */
public interface IChildQuestionView {

    void showQuestion(String audioStrUrl, int responseType);

    void showPicture(Drawable drawable);

    void startVoiceAnimation();

    void stopVoiceAnimation();

    void setBlackboard(int isOpenBack, String strBlackcontext);

    void setImageViewUnvisiable();

    void showMessage(String str);

    void showProgress();

    void hideProgress();
}
