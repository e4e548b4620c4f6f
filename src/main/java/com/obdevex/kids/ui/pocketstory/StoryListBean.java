package com.obdevex.kids.ui.pocketstory;

/**
 * 口袋故事列表
 */
public class StoryListBean {

    public static class PocketStory {
        public String audioName;
        public String audioIcon;
        public String audioIntro;
    }
}
