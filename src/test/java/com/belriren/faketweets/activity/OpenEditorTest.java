/*
 * Checks that the launcher intent opens the editor and that a new card shows the current time and
 * date, the placeholder handles, a coloured bio and the toolbar title. text() is the helper that
 * the other tests in this package import to read a view's text.
 */
package com.belriren.faketweets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belriren.faketweets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class OpenEditorTest {
    @Test
    public void launcherOpensTheEditorWithItsPlaceholdersTimeDateAndTitle() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        assertEquals(FaketweetActivity.class.getName(), launch.getComponent().getClassName());

        // The time is formatted in GMT+5:30 both before and after the activity is built, so a
        // minute boundary crossed during setup still matches one of the two readings.
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
        time.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String before = time.format(new Date());
        FaketweetActivity activity = Robolectric.buildActivity(FaketweetActivity.class, launch).setup().get();
        String after = time.format(new Date());

        String shown = text(activity, R.id.txtTime);
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d (AM|PM)") && (shown.equals(before) || shown.equals(after)));
        // The date, unlike the time, uses the default zone and locale in "dd MMM yy".
        assertEquals(new SimpleDateFormat("dd MMM yy", Locale.getDefault()).format(new Date()), text(activity, R.id.txtDate));
        assertEquals("@UserName", text(activity, R.id.txtUserName));
        assertEquals("@UserName", text(activity, R.id.txtUserNameRetweet));
        assertEquals("@UserName", text(activity, R.id.txtUserNameRetweet2));
        assertTrue(text(activity, R.id.txtReplayinto).startsWith("Replying to @Username"));
        assertTrue(text(activity, R.id.txtReplayinto2).startsWith("Replying to @Username"));
        Spanned bio = (Spanned) ((TextView) activity.findViewById(R.id.txtBio)).getText();
        // Two spans on the placeholder bio show that tag colouring is already applied when the
        // editor first fills it.
        assertEquals(2, bio.getSpans(0, bio.length(), ForegroundColorSpan.class).length);
        assertEquals(activity.getString(R.string.fake_tweet), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    static String text(FaketweetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
