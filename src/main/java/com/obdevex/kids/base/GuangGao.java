package com.obdevex.kids.base;

/**
 * 广告/横幅：类型、名称和地址，由 OpenBannerUrlUtil 打开
 */
public class GuangGao {
    public String advertype;
    public String name;
    public String url;

    public GuangGao(String advertype, String url) {
        this.advertype = advertype;
        this.url = url;
    }

    public GuangGao(String advertype, String name, String url) {
        this.advertype = advertype;
        this.name = name;
        this.url = url;
    }
}
