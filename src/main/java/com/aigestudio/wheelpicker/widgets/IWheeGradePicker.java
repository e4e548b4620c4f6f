package com.aigestudio.wheelpicker.widgets;

/**
 * 自定义的年级滚轮选择控件接口
 */

public interface IWheeGradePicker {

    /**
     * Grades run from 1 to 11 inclusive, eleven entries; 6 is selected initially.
     */
    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 11;
    public static final int SELECTED_VALUE = 6;

    /* 获取选择的数字 */
    String getSelectedGrade();

    /* 设置选择的数字 */
    void setSelectedGrade(String grade);

    /* 获取当前的数字 */
    String getCurrentGrade();

    /* 设置滚动改变监听 */
    void setOnGradeSelectedListener(WheelGradePicker.OnGradeSelectedListener listener);
}
