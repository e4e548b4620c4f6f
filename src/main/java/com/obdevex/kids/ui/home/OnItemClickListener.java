/*
 * Callback for a tapped ad content item, passed with an int type.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.network.response.ModelDataAdResult;

public interface OnItemClickListener {
        void onItemClick(ModelDataAdResult.Contentinfolist contentinfolist, int type);
    }
