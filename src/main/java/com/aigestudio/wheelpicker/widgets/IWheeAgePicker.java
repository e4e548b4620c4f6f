package com.aigestudio.wheelpicker.widgets;

/**
 * 自定义的年龄滚轮选择控件接口
 */

public interface IWheeAgePicker {

    /**
     * Ages run from 3 to 15 inclusive, thirteen entries; 8 is selected initially.
     */
    public static final int MIN_VALUE = 3;
    public static final int MAX_VALUE = 15;
    public static final int SELECTED_VALUE = 8;

    /* 获取选择的数字 */
    String getSelectedAge();

    /* 设置选择的数字 */
    void setSelectedAge(String age);

    /* 获取当前的数字 */
    String getCurrentAge();

    /* 设置滚动改变监听 */
    void setOnAgeSelectedListener(WheelAgePicker.OnAgeSelectedListener listener);
}
