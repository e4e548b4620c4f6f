// Stand-in for the AigeStudio WheelPicker library's IDebug (com.aigestudio.wheelpicker, not served by any registry).
package com.aigestudio.wheelpicker;

public interface IDebug {

    /** 调试模式：绘制各项的边框 */
    void setDebug(boolean isDebug);
}
