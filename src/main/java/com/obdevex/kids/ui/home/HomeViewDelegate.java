/*
 * Declares the operations the home screen view offers: switching fragments by index or by named
 * tab, showing the terminal list, add-watch dialogs, floating and Eiot ad popups, chat room
 * actions, and toggling red dots on the chat and news entries.
 */
package com.obdevex.kids.ui.home;

import android.view.View;
import android.widget.PopupWindow;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryEiotADResult;

import java.util.List;

/**
 * 主页视图接口
 */
public interface HomeViewDelegate extends ViewDelegate {
    /**
     * 更改首页当前的Fragment
     */
    void changeFragment(int index);

    void selectFindFragment();

    void selectDearFragment();

    void youzanLogin();

    void selectHomeFragment();

    void selectMeFragment();

    void selectLastFragment();

    /**
     * 设置设备列表
     */
    void setTerminals(List<Terminal> terminals);

    void onBackPressed();

    void showAddWatchDialog(View view);

    void startScanAddWatch();

    void showFloatAd(boolean show);

    void showEiotAd(QueryEiotADResult eiotAd);

    /**
     * Returns the popup itself, so callers can act on it directly rather than only through
     * showEiotAd.
     */
    PopupWindow getEiotAdPop();

    void refreshAdConfig(String modelType);

    /**
     * 聊天室相关
     */
    void invite();

    void createNewChatRoom();

    void chatRoomDisBand();

    String getRoomId();

    void setChatRedPointVisiable(boolean visiable);

    void setNewsRedPointVisiable(boolean visiable);
}
