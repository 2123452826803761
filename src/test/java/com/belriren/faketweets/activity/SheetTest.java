/*
 * Drives FaketweetActivity under Robolectric by clicking its views and the options in its bottom
 * sheet, then checks what changed on the card: visibility, drawables, colours and the saved
 * dark-mode preference. openSheet gives each check a sheet shown by a fresh click. checked reads a
 * sheet's checkbox, and drawable reads which resource an icon was loaded from. Most tests read the
 * card's state before a tap and expect it flipped after, so they hold whatever the layout starts
 * with. The dark-mode test builds a second activity to see the preference survive.
 */
package com.belriren.faketweets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belriren.faketweets.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test starts with its
     * own set-up activity.
     */
    private FaketweetActivity activity = Robolectric.buildActivity(FaketweetActivity.class).setup().get();

    /**
     * Dismisses any dialog still open before clicking imgMore, because a click while the sheet is
     * showing keeps the old sheet. The dialog returned is therefore the one this click showed.
     */
    private Dialog openSheet() {
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null) {
            shown.dismiss();
        }
        activity.findViewById(R.id.imgMore).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast fails with ClassCastException if id names a view that is not a CompoundButton.
     */
    private boolean checked(Dialog sheet, int id) {
        return ((CompoundButton) sheet.findViewById(id)).isChecked();
    }

    /**
     * getCreatedFromResId gives the resource id the icon's drawable was loaded from, so it can be
     * compared with R.drawable ids.
     */
    private int drawable(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartsRetweetAndCommentIconsFlipTheirParts() {
        // Each heart is toggled on its own and ends back on the stroke icon, so the three do not
        // affect one another.
        for (int heart : new int[]{R.id.like_button, R.id.like2, R.id.like3}) {
            activity.findViewById(heart).performClick();
            assertEquals(R.drawable.ic_heart_like_pressed, drawable(heart));
            activity.findViewById(heart).performClick();
            assertEquals(R.drawable.ic_heart_like_stroke, drawable(heart));
        }
        // The first tap turns the retweet icon from green to stroke and hides the retweet label
        // and the icon above it. The second tap restores the green icon and the label.
        activity.findViewById(R.id.imgRetweetshow).performClick();
        assertEquals(R.drawable.ic_retweet_stroke, drawable(R.id.imgRetweetshow));
        assertEquals(View.GONE, activity.findViewById(R.id.txtRetweet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgRetweetabove).getVisibility());
        activity.findViewById(R.id.imgRetweetshow).performClick();
        assertEquals(R.drawable.ic_retweet_green, drawable(R.id.imgRetweetshow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtRetweet).getVisibility());

        // The comment icon toggles rlRetweetMain, which starts visible.
        activity.findViewById(R.id.imgCommentShow).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rlRetweetMain).getVisibility());
        activity.findViewById(R.id.imgCommentShow).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRetweetMain).getVisibility());
    }

    @Test
    public void theSheetOpensOnceFromTheIconOrTheMenu() {
        // The sheet must stay the same while it shows: a second imgMore click leaves the very same
        // dark-mode row in it.
        Dialog sheet = openSheet();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        View row = sheet.findViewById(R.id.rl_dark_mode);
        activity.findViewById(R.id.imgMore).performClick();
        assertSame(row, sheet.findViewById(R.id.rl_dark_mode));
        sheet.dismiss();

        // The menu item shows the same Dialog object again, but with a newly built row in it.
        shadowOf(activity).clickMenuItem(R.id.navSettings);
        assertTrue(sheet.isShowing());
        assertTrue(row != sheet.findViewById(R.id.rl_dark_mode));
    }

    @Test
    public void rowsAndCheckboxesShowOrHideTheirPartAndTheSheetRestoresIt() {
        // Each row holds the sheet row, its checkbox and the two card parts it controls. An option
        // with one part names that part twice.
        int[][] options = {
                {R.id.rl_show_twitter_for, R.id.cb_showTwitterfor, R.id.txtForOS, R.id.txtdatedot},
                {R.id.rel_show_retweets, R.id.cb_retweets, R.id.txtReTweets, R.id.txtRetweetText},
                {R.id.rel_show_likes, R.id.cb_showLikes, R.id.txtLikes, R.id.txtLikeText},
                {R.id.rel_show_translate_form, R.id.cb_showTranslatedFrom, R.id.txtTranslateFrom, R.id.txtTweetTranslate},
                {R.id.rel_show_verified_icon, R.id.cb_showVarified, R.id.ivVarified, R.id.ivVarified},
                {R.id.rlOnemoretweet, R.id.cb_onemoreRetweet, R.id.rlRetweetMain2, R.id.rlRetweetMain2},
                {R.id.rl_show_more_reply, R.id.cb_showRetweets, R.id.rlRetweetMain, R.id.rlRetweetMain}};
        // For each option the row is tapped and then the checkbox, so the option ends as it began.
        // The second round repeats the whole walk on sheets opened after all those toggles.
        for (int round = 0; round < 2; round++) {
            for (int[] option : options) {
                for (int tapped : new int[]{option[0], option[1]}) {
                    Dialog sheet = openSheet();
                    // The expected checkbox state comes from the card, so the sheet is checked for
                    // reflecting it rather than against a fixed default.
                    boolean shown = activity.findViewById(option[2]).getVisibility() == View.VISIBLE;
                    // The checkbox's entry name is the failure message, so a failing assertion
                    // names its option.
                    assertEquals(activity.getResources().getResourceEntryName(option[1]), shown, checked(sheet, option[1]));
                    sheet.findViewById(tapped).performClick();
                    for (int part : new int[]{option[2], option[3]}) {
                        assertEquals(shown ? View.GONE : View.VISIBLE, activity.findViewById(part).getVisibility());
                    }
                }
            }
        }
    }

    @Test
    public void theDividerHidesOnlyWhenBothCountsAreHidden() {
        // The counts are hidden by checkboxes, then by rows, then in reverse order. All taps of a
        // pair go to one sheet, without reopening it.
        for (int[] taps : new int[][]{{R.id.cb_retweets, R.id.cb_showLikes}, {R.id.rel_show_retweets, R.id.rel_show_likes},
                {R.id.cb_showLikes, R.id.cb_retweets}}) {
            Dialog sheet = openSheet();
            sheet.findViewById(taps[0]).performClick();
            // With only one count hidden, the viewTime divider stays visible; it goes only when
            // both are hidden.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTime).getVisibility());
            sheet.findViewById(taps[1]).performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.viewTime).getVisibility());
            sheet.findViewById(taps[0]).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTime).getVisibility());
            // Shows the second count again, so the next pair starts with both counts visible.
            sheet.findViewById(taps[1]).performClick();
        }
    }

    @Test
    public void darkModeRecoloursTheCardIsSavedAndClearsPictures() {
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.rl_showImage).performClick();
        sheet.findViewById(R.id.rl_dark_mode).performClick();
        assertDark(true);
        ViewGroup pictures = activity.findViewById(R.id.rlMainImg);
        assertEquals(0, pictures.getChildCount());
        assertEquals(View.GONE, pictures.getVisibility());

        // The second activity shares the preference saved by the first, so it must start dark,
        // with the sheet's checkbox already checked.
        activity = Robolectric.buildActivity(FaketweetActivity.class).setup().get();
        assertDark(true);
        sheet = openSheet();
        assertTrue(checked(sheet, R.id.cb_Darkmode));
        // Tapping the checkbox itself, not its row, turns dark mode off.
        sheet.findViewById(R.id.cb_Darkmode).performClick();
        assertDark(false);
    }

    private void assertDark(boolean dark) {
        // The default is the opposite of the expected value, so the check passes only if
        // "darkmode" is actually stored with that value.
        assertEquals(dark, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("darkmode", !dark));
        int background = activity.getColor(dark ? R.color.dark_mode : R.color.white);
        // The cast assumes these backgrounds are plain colours; any other drawable fails with
        // ClassCastException.
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.rlMainsave).getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.llProfile).getBackground()).getColor());
        assertEquals(activity.getColor(dark ? R.color.white : R.color.dark_mode), ((TextView) activity.findViewById(R.id.txtName)).getCurrentTextColor());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's title view has no id, so every TextView child is checked for the expected
        // colour.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                assertEquals(activity.getColor(dark ? R.color.secondColor_light : R.color.grey_800),
                        ((TextView) toolbar.getChildAt(i)).getCurrentTextColor());
            }
        }
    }
}
