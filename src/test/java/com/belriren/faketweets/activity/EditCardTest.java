/*
 * Robolectric tests for editing the card in place. Clicking a line opens a dialog, which the
 * editor keeps in activity.alertDialog; the test fills its field and presses done. The tests cover
 * trimming and blank refusal, tag colouring on the bio and reply lines, abbreviated counts and the
 * format rules behind them, the date and time pickers, and the source line with its fonts.
 */
package com.belriren.faketweets.activity;

import static com.belriren.faketweets.activity.OpenEditorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belriren.faketweets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EditCardTest {
    /**
     * JUnit creates a new instance for every test method, so each test starts from a freshly
     * created, resumed editor that still shows its placeholder text.
     */
    private final FaketweetActivity activity = Robolectric.buildActivity(FaketweetActivity.class).setup().get();

    /**
     * Returns whatever activity.alertDialog holds after the click, so the click must have stored
     * the dialog it opened there.
     */
    private AlertDialog open(int id) {
        activity.findViewById(id).performClick();
        return activity.alertDialog;
    }

    /**
     * The text is set in one step rather than typed, then the view with the given done id is
     * clicked.
     */
    private static void enter(AlertDialog dialog, int input, String text, int done) {
        ((EditText) dialog.findViewById(input)).setText(text);
        dialog.findViewById(done).performClick();
    }

    @Test
    public void eachTextLineIsEditedInTheOneLineDialog() {
        // For every one-line field, the dialog must prefill the current text. On done it trims the
        // entry, so "  line N " becomes "line N", and the dialog closes.
        int[] lines = {R.id.txtName, R.id.txtUserName, R.id.txtNameRetweet, R.id.txtNameRetweet2, R.id.txtUserNameRetweet,
                R.id.txtUserNameRetweet2, R.id.txtTranslateFrom, R.id.txtTweetTranslate, R.id.txtDaysAgoRetweet, R.id.txtDaysAgoRetweet2};
        for (int id : lines) {
            AlertDialog dialog = open(id);
            assertEquals(text(activity, id), ((EditText) dialog.findViewById(R.id.input)).getText().toString());
            enter(dialog, R.id.input, "  line " + id + " ", R.id.btnDone);
            assertEquals("line " + id, text(activity, id));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void blankTextIsRefusedAndTheCancelIconCloses() {
        // Whitespace-only input is refused with a toast. The dialog stays open and the line keeps
        // its placeholder "Name".
        AlertDialog dialog = open(R.id.txtName);
        enter(dialog, R.id.input, "   ", R.id.btnDone);
        assertEquals("Blank text is not allowed!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Name", text(activity, R.id.txtName));

        // After the cancel icon the next click builds a new dialog rather than reshowing the
        // dismissed one, which assertNotSame checks.
        dialog.findViewById(R.id.ivCancel).performClick();
        assertFalse(dialog.isShowing());
        AlertDialog next = open(R.id.txtName);
        assertNotSame(dialog, next);
        assertTrue(next.isShowing());
    }

    @Test
    public void bioAndReplyLinesColourTheirTagsAndMentions() {
        // The entry holds one hashtag and one mention, so exactly two spans are expected, both
        // with the same colour.
        for (int id : new int[]{R.id.txtBio, R.id.txtReplayinto, R.id.txtReplayinto2}) {
            enter(open(id), R.id.input, "Off to #work with @sam today", R.id.btnDone);
            // The cast holds only if the view stores a Spanned; plain text would throw
            // ClassCastException here.
            Spanned shown = (Spanned) ((TextView) activity.findViewById(id)).getText();
            assertEquals("Off to #work with @sam today", shown.toString());
            ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
            assertEquals(2, spans.length);
            for (ForegroundColorSpan span : spans) {
                assertEquals(0xFF1DA1F2, span.getForegroundColor());
                // Each span is matched by the exact text it covers, so a span that also took in a
                // neighbouring space would fail.
                String coloured = shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString();
                assertTrue(coloured, coloured.equals("#work") || coloured.equals("@sam"));
            }
        }
    }

    @Test
    public void countsTakeNineDigitsShowAbbreviatedAndPrefillTheRawDigits() {
        // Retweets start at 100000000 and likes at 200. The dialog prefills the raw digits rather
        // than the abbreviated text shown on the card.
        AlertDialog retweets = open(R.id.txtReTweets);
        assertEquals("100000000", ((EditText) retweets.findViewById(R.id.input)).getText().toString());
        enter(retweets, R.id.input, "1234567", R.id.btnDone);
        // 1234567 shows as "1.2M", the same truncation that turns 1990 into 1.9K below.
        assertEquals("1.2M", text(activity, R.id.txtReTweets));
        assertEquals("1234567", ((EditText) open(R.id.txtReTweets).findViewById(R.id.input)).getText().toString());
        // A 13-digit entry ends as 123M, the value of its first nine digits 123456789, so the
        // field keeps at most nine digits.
        enter(activity.alertDialog, R.id.input, "1234567890123", R.id.btnDone);
        assertEquals("123M", text(activity, R.id.txtReTweets));

        AlertDialog likes = open(R.id.txtLikes);
        assertEquals("200", ((EditText) likes.findViewById(R.id.input)).getText().toString());
        // An empty count is refused like blank text, and the same dialog stays open for the retry.
        enter(likes, R.id.input, "", R.id.btnDone);
        assertEquals("Blank text is not allowed!", ShadowToast.getTextOfLatestToast());
        assertTrue(likes.isShowing());
        enter(likes, R.id.input, "2500", R.id.btnDone);
        assertEquals("2.5K", text(activity, R.id.txtLikes));
        assertEquals("2500", ((EditText) open(R.id.txtLikes).findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void formatKeepsItsRules() {
        // These cases fix truncation and suffix choice. 1990 gives 1.9K, not 2.0K. 12000 drops the
        // decimal once the leading part has two digits. 999999 stays 999K rather than rounding up
        // to 1M. A whole 1000000 prints 1M with no ".0".
        assertEquals("999", FaketweetActivity.format(999));
        assertEquals("1.9K", FaketweetActivity.format(1990));
        assertEquals("12K", FaketweetActivity.format(12000));
        assertEquals("999K", FaketweetActivity.format(999999));
        assertEquals("1M", FaketweetActivity.format(1000000));
        // Negatives keep their sign, and Long.MIN_VALUE, whose negation overflows a long, must
        // still give -9.2E rather than throw.
        assertEquals("-1.5K", FaketweetActivity.format(-1500));
        assertEquals("-9.2E", FaketweetActivity.format(Long.MIN_VALUE));
    }

    @Test
    public void datePickerOpensOnTheShownDateUpToTodayAndWritesThePick() {
        // The picker must open on today's date. Its maximum date must be no later than now and no
        // more than a minute before the test's own clock reading.
        Calendar today = Calendar.getInstance();
        activity.findViewById(R.id.txtDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        assertTrue(picker.getDatePicker().getMaxDate() >= today.getTimeInMillis() - 60_000);
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());

        // Months are zero-based, so 2 is March. The pick must show as "05 Mar 24", and reopening
        // must start the picker on that date.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through a main-thread message, so the looper is
        // idled before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05 Mar 24", text(activity, R.id.txtDate));
        activity.findViewById(R.id.txtDate).performClick();
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, again.getDatePicker().getYear());
        assertEquals(2, again.getDatePicker().getMonth());
        assertEquals(5, again.getDatePicker().getDayOfMonth());
    }

    @Test
    public void timePickerOpensOnTheShownTimeAndShowsThePickInAnyZone() {
        // The default zone is switched to UTC and restored in finally, so a picked 10:00 must
        // still read 10:00 AM even though the initial time uses GMT+5:30.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            activity.findViewById(R.id.txtTime).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // The picker must use the 12-hour layout.
            assertFalse(((ShadowTimePickerDialog) shadowOf(picker)).getIs24HourView());
            picker.updateTime(10, 0);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("10:00 AM", text(activity, R.id.txtTime));

            ((TextView) activity.findViewById(R.id.txtTime)).setText("12:30 PM");
            activity.findViewById(R.id.txtTime).performClick();
            ShadowTimePickerDialog noon = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
            assertEquals(12, noon.getHourOfDay());
            assertEquals(30, noon.getMinute());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sourceLineSwitchesTextAndFonts() {
        // The source dialog opens with cbforAndroid checked. The boxes behave as one choice, so
        // checking cbForIos clears it.
        AlertDialog dialog = open(R.id.txtForOS);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.cbforAndroid)).isChecked());
        dialog.findViewById(R.id.cbForIos).performClick();
        assertFalse(((CompoundButton) dialog.findViewById(R.id.cbforAndroid)).isChecked());
        dialog.findViewById(R.id.txtdoneForOs).performClick();
        assertEquals("Twitter for iPhone", text(activity, R.id.txtForOS));
        // Choosing cbForIos also swaps the card's fonts for bold and regular text; cbForWeb swaps
        // them again.
        assertEquals("SF-Pro-Text-Bold.otf", font(R.id.txtName));
        assertEquals("SF-Pro-Text-Regular.otf", font(R.id.txtBio));

        dialog = open(R.id.txtForOS);
        dialog.findViewById(R.id.cbForWeb).performClick();
        dialog.findViewById(R.id.txtdoneForOs).performClick();
        assertEquals("Twitter for Web", text(activity, R.id.txtForOS));
        assertEquals("Roboto-Bold.ttf", font(R.id.txtName));

        dialog = open(R.id.txtForOS);
        // cbOther needs text in inputForios, and empty input gets a toast. The typed text becomes
        // the line and is restored, box and field, when the dialog reopens.
        dialog.findViewById(R.id.cbOther).performClick();
        enter(dialog, R.id.inputForios, "", R.id.txtdoneForOs);
        assertEquals("Please Enter Some Input", ShadowToast.getTextOfLatestToast());
        enter(dialog, R.id.inputForios, "my toaster", R.id.txtdoneForOs);
        assertEquals("my toaster", text(activity, R.id.txtForOS));
        dialog = open(R.id.txtForOS);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.cbOther)).isChecked());
        assertEquals("my toaster", ((EditText) dialog.findViewById(R.id.inputForios)).getText().toString());
    }

    private String font(int id) {
        // Robolectric's shadow Typeface keeps the family name it was created with, which here is a
        // font file name.
        Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }
}
