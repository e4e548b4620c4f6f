/*
 * Drives the grow-up publish screen. It builds three tabs (chat images, phone images, chat voices)
 * and tracks the voices and images the user checks in one shared list capped at MAX_COUNT. It
 * keeps the commit button's count text current and hands that list to onPublish subscribers on
 * each button click. It also acts as the adapters' listener for playing voices and showing images.
 * It registers with MessageEventHandler in afterViews, then unregisters and releases the audio
 * service in onDestroy.
 */
package com.obdevex.kids.ui.publish;

import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.DisplayImageDialog;
import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.entities.GrowUpVoice;
import com.obdevex.kids.logic.AudioService;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.ui.publish.fragment.ChatImageFragment;
import com.obdevex.kids.ui.publish.fragment.ChatVoiceFragment;
import com.obdevex.kids.ui.publish.fragment.PhoneImageFragment;
import com.obdevex.kids.view.MyFragmentPagerAdapter;
import com.obdevex.kids.view.Title;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class GrowUpPublishViewDelegateImp extends SimpleViewDelegate implements GrowUpPublishViewDelegate, MessageEventHandler.Handler,VoiceAdapter.Listener,ImageAdapter.Listener{

    @RootContext
    BaseActivity context;
    @ViewById
    Title title;
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView commit_button;
    private ArrayList<Fragment> fragments;
    private DisplayImageDialog displayImageDialog;
    private AudioService audioService = new AudioService();
    /**
     * The cap covers voices and images together, not each tab on its own.
     */
    static private final int MAX_COUNT = 9;
    /**
     * One list holds every checked item from all tabs; onPublish hands out this same instance, not
     * a copy.
     */
    ArrayList<Parcelable> checkedItems = new ArrayList<Parcelable>();

    @StringRes(R.string.growup_publish_btn)
    String pattern;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grow_up_publish;
    }

    @AfterViews
    void afterViews(){
        title.setTitle(R.string.grow_up_publish);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });

        // With three pages, a limit of 2 keeps every tab's fragment attached, so no tab is torn
        // down when another is shown.
        viewPager.setOffscreenPageLimit(2);

        String[] titles = new String[3];
        titles[0] = context.getString(R.string.grow_up_publish_tab1);
        titles[1] = context.getString(R.string.grow_up_publish_tab2);
        titles[2] = context.getString(R.string.grow_up_publish_tab3);
        fragments = new ArrayList<>();
        fragments.add(new ChatImageFragment());
        fragments.add(new PhoneImageFragment());
        // Order matters: onStopPlay casts index 2 to ChatVoiceFragment, and the titles array is
        // matched to these positions.
        fragments.add(new ChatVoiceFragment());
        viewPager.setAdapter(new MyFragmentPagerAdapter(context.getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Sets the initial button text, showing 0 of MAX_COUNT.
        setupButton();
        MessageEventHandler.setHandler(this);
    }

    @Override
    public void onDestroy() {
        MessageEventHandler.setHandler(null);
        audioService.release();
    }

    @Override
    public void playVoice(Object chatMessage) {
        if (chatMessage instanceof GrowUpVoice) {
            GrowUpVoice msg = (GrowUpVoice) chatMessage;
            audioService.play(msg.path);
        }
    }

    /**
     * Forwards the stop to the voice tab at index 2, which holds only while the fragment order
     * above is unchanged.
     */
    @Override
    public void onStopPlay(Object chatMessage) {
        ((ChatVoiceFragment)fragments.get(2)).onStopPlay(chatMessage);
    }

    @Override
    public void playImage(Object chatMessage) {

        // The dialog is created on first use and reused for later images.
        if (chatMessage instanceof GrowUpImage) {
            GrowUpImage msg = (GrowUpImage) chatMessage;

            if (displayImageDialog == null)
                displayImageDialog = new DisplayImageDialog(context);

            displayImageDialog.setImagePath(msg.path);
            displayImageDialog.show();
        }

    }

    @Override
    public void prepared(Object chatMessage) {

    }

    @Override
    public void openUrl(Object chatMessage) {

    }

    @Override
    public boolean onCheckedChanged(GrowUpVoice growUpVoice) {
        // Returns false only when a check would push the list past MAX_COUNT, e.g. with 9 items
        // already checked a tenth is refused and the list is unchanged; unchecking returns true
        // even if the item was not in the list.
        if (growUpVoice.isChecked) {
            if (checkedItems.size() < MAX_COUNT) {
                checkedItems.add(growUpVoice);
                setupButton();
                return true;
            }
            return false;
        } else {
            if (checkedItems.remove(growUpVoice))
                setupButton();
            return true;
        }
    }

    @Override
    public boolean onCheckedChanged(GrowUpImage growUpImage) {
        // Follows the same rules as the voice overload, since images and voices count toward one
        // shared total.
        if (growUpImage.isChecked) {
            if (checkedItems.size() < MAX_COUNT) {
                checkedItems.add(growUpImage);
                setupButton();
                return true;
            }
            return false;
        } else {
            if (checkedItems.remove(growUpImage))
                setupButton();
            return true;
        }
    }

    private void setupButton() {
        // The pattern takes the checked count, then the cap, e.g. 3 and 9.
        String text = String.format(pattern, checkedItems.size(), MAX_COUNT);
        commit_button.setText(text);
    }

    @Override
    public Observable<ArrayList<Parcelable>> onPublish() {
        // Each click emits the checked list as it stands at the moment of the click.
        return RxView.clicks(commit_button).map(new Function<Object, ArrayList<Parcelable>>() {
            @Override
            public ArrayList<Parcelable> apply(@NonNull Object o) throws Exception {
                return checkedItems;
            }
        });
    }
}
