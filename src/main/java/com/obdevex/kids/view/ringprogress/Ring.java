package com.obdevex.kids.view.ringprogress;

/**
 * 环形进度里的一个环：进度（0 到 100）、可选的数值和名称文字、起止颜色
 */
public class Ring {
    public int progress;
    public String value;
    public String name;
    public int startColor;
    public int endColor;

    public Ring(int progress, String value, String name, int startColor, int endColor) {
        this.progress = progress;
        this.value = value;
        this.name = name;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
