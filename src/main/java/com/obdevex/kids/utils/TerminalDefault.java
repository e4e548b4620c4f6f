package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

/**
 * 按手表保存的本地配置
 */
public class TerminalDefault {
    private static final String GROUP_IS_DISTRUB = "30101"; // 家庭群消息免打扰

    private final BufferedSharedPreferences sp;

    public TerminalDefault(String terminalid) {
        sp = BufferedSharedPreferences.getInstance(MyApplication.getInstance(), terminalid + "_t");
    }

    public boolean getGroupIsDistrub() {
        return sp.getBoolean(GROUP_IS_DISTRUB, false);
    }

    public void setGroupIsDistrub(boolean groupIsDistrub) {
        sp.saveBoolean(GROUP_IS_DISTRUB, groupIsDistrub);
    }
}
