/*
 * Declares an activity that only inflates the growup layout and adds no behaviour.
 */
package com.obdevex.kids.ui.invite;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_growup)
public class InviteActivity2 extends ThemedActivity {


}
