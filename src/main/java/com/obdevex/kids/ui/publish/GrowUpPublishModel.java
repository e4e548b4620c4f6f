package com.obdevex.kids.ui.publish;

import android.os.Parcelable;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.entities.GrowUpVoice;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

public interface GrowUpPublishModel extends Model {

    void setTerminal(Terminal terminal);

    Observable<List<GrowUpVoice>> getVoice();

    Observable<List<GrowUpImage>> getImage();

    Observable<List<GrowUpImage>> getPhoneImage();

    /**
     * 把选中的图片和语音发到成长日记，成功时发出 true
     */
    Observable<Boolean> publish(List<Parcelable> items);
}
