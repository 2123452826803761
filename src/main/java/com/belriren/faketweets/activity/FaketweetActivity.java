/*
 * Lets the user edit a mock social-media post on one screen and export it as a JPEG. onCreate
 * binds the views, applies the saved dark or light theme and registers this activity as click
 * handler, so taps on the post's texts and pictures reach onClick, which opens an edit dialog, a
 * date or time picker, or the image cropper. Dialog callbacks and onActivityResult write the
 * results straight back into the views. A bottom sheet shows or hides whole sections and inflates
 * a one- to four-picture layout or a video slot into rlMainImg, keeping the picture count in the
 * CountBackground preferences. Preview, share and save each draw the scroll view's content into
 * Utils.myBitmap; ShareImage and SaveImage then write it to a timestamped file off the main
 * thread.
 */
package com.belriren.faketweets.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.belriren.faketweets.R;
import com.belriren.faketweets.utlis.SmartTextView;
import com.belriren.faketweets.utlis.Utils;
import com.belriren.faketweets.utlis.Utl;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Deprecation warnings are suppressed for the whole class because it relies on ProgressDialog,
 * AsyncTask, Resources.getColor(int), Resources.getDrawable(int) and Display.getWidth/getHeight.
 */
@SuppressWarnings("deprecation")
public class  FaketweetActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Full display size in pixels, filled once in init; the capture code sizes its bitmaps from
     * the scroll view's content instead.
     */
    int SCREEN_HEIGHT;
    int SCREEN_WIDTH;
    Boolean isShown;
    /**
     * Flipped by each tap of imgCommentShow, ending true after the reply block is hidden and false
     * after it is shown.
     */
    boolean isCommentclick;
    /**
     * Set in ShareImage.onPreExecute and cleared only once the share chooser starts, so it stays
     * true when no app can receive the image.
     */
    public boolean shareFlag;
    public RelativeLayout rlRetweetMain;
    private ImageView imgRetweetshow;
    private ImageView imgCommentshow;
    /**
     * Raw text last typed into the retweet count dialog, used to pre-fill it next time, while
     * txtReTweets shows the shortened form from format; the starting 100000000 shows as 100M.
     */
    public String output_str_comment = "100000000";
    /**
     * Same for likes; 200 is below 1000, so format returns it unchanged.
     */
    public String output_str_like = "200";
    private CircleImageView imgProfileRetweet2;
    /**
     * Kept so a second tap on the date can tell whether the picker from the first tap is still
     * showing.
     */
    private DatePickerDialog dpDialog;
    private BottomSheetDialog mBottomSheetDialog;
    public RelativeLayout holder;
    private RelativeLayout drawer;
    private AlertDialog.Builder builder;
    private CircleImageView img_profile;
    private LinearLayout llProfile;
    private TextView txtName;
    private RelativeLayout rlMainsave;
    private TextView txtUserName;
    public TextView txtTranslateFrom;
    private SmartTextView txtBio;
    public TextView txtTweetTranslate;
    public TextView txtTime;
    public TextView txtDate;
    public TextView txtReTweets;
    public TextView txtLikes;
    public TextView txtForOS;
    private ImageView imgMore;
    private SmartTextView txtReplayinto;

    public boolean isReplayintoDialogShow;
    private LinearLayout rlScroll;
    private TextView txtDaysAgoRetweet;
    public TextView txtRetweetText;
    private TextView txtNameRetweet;
    private TextView txtUserNameRetweet;
    private CircleImageView imgProfileRetweet;
    private TextView txtNameRetweet2;
    private TextView txtUserNameRetweet2;
    private TextView txtDaysAgoRetweet2;
    private SmartTextView txtReplayinto2;
    public ExtendedFloatingActionButton sharePost;
    public ScrollView scrollView;
    public File file1;
    public String filename;
    public String filename1;
    private ProgressDialog progressDialog;
    /**
     * Last crop result URI; every branch in onActivityResult that fills a view overwrites it.
     */
    private Uri pickedImage;
    /**
     * Set when the main profile picture starts a crop, so onActivityResult sends the result to
     * img_profile and then clears it.
     */
    private boolean LOAD_IMAGE = false;
    public String getMyText;
    /**
     * Routing flag for imgProfileRetweet; imgRetweet2_flag does the same for imgProfileRetweet2.
     */
    private boolean imgRetweet_flag;
    SharedPreferences intpref;
    ProgressDialog mProgressDialog;

    /**
     * One field shared by the edit, count, label and reply dialogs: each of them asks it isShowing
     * before building a new dialog, then stores its own dialog here, and its buttons dismiss
     * whatever is stored.
     */
    public AlertDialog alertDialog;

    private TextView txtRetweetabove;
    private ImageView imgRetweetabove;
    public ImageView txtdatedot;
    public TextView txtLikeText;

    Toolbar toolbar;
    public ImageView imgVerified;
    public RelativeLayout rlRetweetMain2;


    /**
     * Guards for the label dialog and the bottom sheet, refreshed from isShowing each time their
     * method runs.
     */
    public boolean isOSDialogueShow;
    private boolean isBottomSheetDialogShow;
    /**
     * False at start, when the retweet marker above the post is shown; true after a tap has hidden
     * it.
     */
    private boolean isretweetclick;
    /**
     * Hour and minute of the shown time; init fills them from the 12-hour clock and each time tap
     * refills them from txtTime.
     */
    private int currentHour;
    private int currentMinutes;

    /**
     * Per-dialog guards read from isShowing; when that call throws because no dialog exists yet,
     * the guard keeps whatever value it had.
     */
    public boolean isDialogShow;
    public boolean isCommentDialogShow;
    public boolean isLikeDialogShow;
    private boolean imgRetweet2_flag;
    /**
     * Starts true; it is both the value saved for the chosen picture count and the default for
     * each count key, so with nothing saved all four counts read true.
     */
    public boolean isClicked = true;
    /**
     * Mirrors the second reply block's checkbox so the bottom sheet can restore it each time it is
     * rebuilt.
     */
    public boolean isCheck = false;

    /**
     * Thresholds for format; floorEntry picks the largest key not above a value, so 45000 maps to
     * 1000 and "K", and 2500000 maps to 1000000 and "M".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Picture slots and their hint texts from the one- to four-picture layouts; each stays null
     * until its layout has been inflated into rlMainImg.
     */
    private ImageView img_1_1;
    private ImageView img_2_1, img_2_2, img_3_1, img_3_2, img_3_3;
    private ImageView img_4_1, img_4_2;
    private ImageView img_4_3, img_4_4;
    private TextView txt_4_4, txt_1_4, txt_2_4, txt_3_4;
    private TextView txt_3_3, txt_1_3, txt_2_3;
    private TextView txt_1_2, txt_2_2, txt_1_1;
    /**
     * Pictures and video are exclusive in the bottom sheet: turning one on clears the other, and
     * the sheet restores its checkboxes from these two flags.
     */
    public boolean flag_add_image = false;
    public boolean flag_video_show = false;
    private ImageView img_videothumb;
    private ImageView imgvideo, imgplay;
    public RelativeLayout rlMainImg;

    /**
     * Routing flags for the picture slots: a slot's click sets its flag as it starts the cropper,
     * and onActivityResult fills that slot and clears the flag.
     */
    public boolean img1_flag = false;
    public boolean img2_flag = false;
    public boolean img2_2_flag = false;
    public boolean img3_1_flag = false;
    public boolean img_3_2_flag = false;
    public boolean img_3_3_flag = false;
    public boolean img_4_1_flag = false;
    public boolean img_4_2_flag = false;
    public boolean img_4_3_flag = false;
    public boolean img_4_4_flag = false;
    /**
     * Picture count read from CountBackground each time the bottom sheet opens; the first true
     * one, in the order 1 to 4, decides which layout is inflated.
     */
    public boolean count1, count2, count3, count4;

    /**
     * Overlay images laid over the picture slots to shape their corners, switched to black
     * variants when mode is dark.
     */
    ImageView ig_round10, ig_round9, ig_round7, ig_round8;
    ImageView ig_round6, ig_round5, ig_round4;
    ImageView ig_round3, ig_round2;
    ImageView ig_round1;

    public boolean doubleBackToExitPressedOnce = false;
    /**
     * While true, opening the sheet highlights the "1" count; choosing 2, 3 or 4 sets it false for
     * the rest of this activity's life.
     */
    public boolean firstTimeTxtBG = true;

    /**
     * Preferences file holding count1 to count4; the editor commits each picture-count choice made
     * in the bottom sheet.
     */
    private SharedPreferences countBackground;
    public SharedPreferences.Editor countEditor;
    final String PREFS_INT = "intpref";
    /**
     * Dark theme flag from the default preferences key "darkmode"; the picture and video layouts
     * read it when inflated to pick their overlay colors.
     */
    public boolean mode;
    ImageView like3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which is why it sits between
        // super.onCreate and the layout inflation.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Fade animations for entering this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_faketweet);


        // Fullscreen hides the status bar; init additionally lets the content extend behind the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar exists only after setSupportActionBar, and the null check covers a theme
        // that provides none, in which case the title and back arrow are not set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            toolbar.setTitle(getString(R.string.fake_tweet));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        // The toolbar's back arrow takes the same route as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // One bottom sheet is created here and reused; BottomsheetDialogue only replaces its
        // content view.
        mBottomSheetDialog = new BottomSheetDialog(this);

        intpref = getSharedPreferences(PREFS_INT, Context.MODE_PRIVATE);

        // The order matters: permissions are requested first under code 200, bindview then fills
        // the view fields and reads mode, init uses both to theme the screen and looks up
        // sharePost, and addListener registers listeners on those fields, sharePost among them.
        requestPermission();
        bindview();
        init();
        addListener();
        // countBackground is only read later, when the bottom sheet opens, so opening it here
        // after the listeners is early enough.
        countBackground = getSharedPreferences("CountBackground", MODE_PRIVATE);
        countEditor = countBackground.edit();


    }

    private void bindview() {
        // Looks up the main layout's views into fields, wires the three like hearts and reads the
        // saved theme choice into mode.
        drawer = findViewById(R.id.drawer_layout);
        rlMainImg = findViewById(R.id.rlMainImg);
        rlScroll = findViewById(R.id.rlScroll);
        img_profile = findViewById(R.id.img_profile);
        llProfile = findViewById(R.id.llProfile);
        txtName = findViewById(R.id.txtName);
        txtUserName = findViewById(R.id.txtUserName);
        txtTranslateFrom = findViewById(R.id.txtTranslateFrom);
        txtBio = findViewById(R.id.txtBio);
        txtTweetTranslate = findViewById(R.id.txtTweetTranslate);
        txtTime = findViewById(
                R.id.txtTime);
        txtDate = findViewById(
                R.id.txtDate);
        txtReTweets = findViewById(
                R.id.txtReTweets);
        txtRetweetText = findViewById(
                R.id.txtRetweetText);
        txtLikes = findViewById(
                R.id.txtLikes);
        txtForOS = findViewById(R.id.txtForOS);
        imgMore = findViewById(
                R.id.imgMore);
        imgVerified = findViewById(R.id.ivVarified);
        rlMainsave = findViewById(R.id.rlMainsave);
        holder = findViewById(R.id.holder);
        txtRetweetabove = findViewById(R.id.txtRetweet);
        imgRetweetabove = findViewById(R.id.imgRetweetabove);
        txtReplayinto = findViewById(R.id.txtReplayinto);
        txtDaysAgoRetweet = findViewById(R.id.txtDaysAgoRetweet);
        txtUserNameRetweet = findViewById(R.id.txtUserNameRetweet);
        txtNameRetweet = findViewById(R.id.txtNameRetweet);
        imgProfileRetweet = findViewById(R.id.imgProfileRetweet);
        rlRetweetMain = findViewById(R.id.rlRetweetMain);
        imgRetweetshow = findViewById(R.id.imgRetweetshow);
        imgCommentshow = findViewById(R.id.imgCommentShow);
        scrollView = findViewById(R.id.scrollView);
        txtdatedot = findViewById(R.id.txtdatedot);
        txtLikeText = findViewById(R.id.txtLikeText);

        rlRetweetMain2 = findViewById(R.id.rlRetweetMain2);
        txtReplayinto2 = findViewById(R.id.txtReplayinto2);
        imgProfileRetweet2 = findViewById(R.id.imgProfileRetweet2);
        txtNameRetweet2 = findViewById(R.id.txtNameRetweet2);
        txtUserNameRetweet2 = findViewById(R.id.txtUserNameRetweet2);
        txtDaysAgoRetweet2 = findViewById(R.id.txtDaysAgoRetweet2);
        // like1 and like2 are locals captured by their own listeners, while like3 is a field;
        // their states live in lk1 to lk3.
        like3 = findViewById(R.id.like3);
        ImageView like2 = findViewById(R.id.like2);
        ImageView like1 = findViewById(R.id.like_button);


        // Detection and the accent color are set before the sample text so its hashtags are
        // highlighted from the start.
        txtBio.setHashTagColorCode("#1DA1F2");
        txtBio.setMentionColorCode("#1DA1F2");
        txtBio.setDetectMentions(true);
        txtBio.setDetectHashTags(true);
        txtBio.setText("#backToWork #WorkmodeOn Will Meet you soon !!");

        // Each heart flips between the pressed and the outline icon on every tap; lk3 holds 0 for
        // outline and 1 for pressed, and the three hearts are independent.
        like3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lk3 == 0) {
                    like3.setImageResource(R.drawable.ic_heart_like_pressed);
                    lk3 = 1;
                } else {
                    like3.setImageResource(R.drawable.ic_heart_like_stroke);
                    lk3 = 0;
                }
            }
        });
        like2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lk2 == 0) {
                    like2.setImageResource(R.drawable.ic_heart_like_pressed);
                    lk2 = 1;
                } else {
                    like2.setImageResource(R.drawable.ic_heart_like_stroke);
                    lk2 = 0;
                }
            }
        });
        like1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lk1 == 0) {
                    like1.setImageResource(R.drawable.ic_heart_like_pressed);
                    lk1 = 1;
                } else {
                    like1.setImageResource(R.drawable.ic_heart_like_stroke);
                    lk1 = 0;
                }
            }
        });

        isShown = Utils.getBooleanFromSP(FaketweetActivity.this, "ISShown");
        // mode comes from the default preferences, where the dark mode switch in the bottom sheet
        // writes it, so the theme carries over to the next launch; with nothing saved it is false,
        // the light theme.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this);
        mode = sharedPreferences.getBoolean("darkmode", false);
    }

    /**
     * Heart states for the three like buttons: 0 shows the outline, 1 the pressed icon.
     */
    int lk1 = 0;
    int lk2 = 0;
    int lk3 = 0;


    /**
     * Applies the dark palette by coloring named views one by one; views not listed keep their
     * layout colors. The status bar color can only be set from Lollipop on, so older devices keep
     * theirs.
     */
    public void darkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Clearing the translucent flag and asking to draw system bar backgrounds is what lets
            // setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.dark_mode));
        }
        rlMainsave.setBackgroundColor(getResources().getColor(R.color.dark_mode));
        llProfile.setBackgroundColor(getResources().getColor(R.color.dark_mode));
        rlScroll.setBackgroundColor(getResources().getColor(R.color.dark_mode));

        txtBio.setTextColor(getResources().getColor(R.color.white));
        txtName.setTextColor(getResources().getColor(R.color.white));
        txtTweetTranslate.setTextColor(getResources().getColor(R.color.white));
        txtReTweets.setTextColor(getResources().getColor(R.color.white));
        txtLikes.setTextColor(getResources().getColor(R.color.white));
        txtNameRetweet.setTextColor(getResources().getColor(R.color.white));
        txtNameRetweet2.setTextColor(getResources().getColor(R.color.white));
        txtReplayinto.setTextColor(getResources().getColor(R.color.text_color));
        txtReplayinto2.setTextColor(getResources().getColor(R.color.text_color));

        toolbar.setTitleTextColor(getResources().getColor(R.color.secondColor_light));
        toolbar.setBackgroundColor(getResources().getColor(R.color.dark_mode));
        findViewById(R.id.viewToolbar).setBackgroundColor(getResources().getColor(R.color.dark_mode_view));
        // SRC_IN recolors the verified badge in white while keeping its shape.
        imgVerified.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Light counterpart of darkMode; it sets the same views, so switching back and forth leaves no
     * dark colors behind.
     */
    public void LightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.twitter_blue));
        }

        rlMainsave.setBackgroundColor(getResources().getColor(R.color.white));
        llProfile.setBackgroundColor(getResources().getColor(R.color.white));
        rlScroll.setBackgroundColor(getResources().getColor(R.color.white));
        txtBio.setTextColor(getResources().getColor(R.color.dark_mode));
        txtName.setTextColor(getResources().getColor(R.color.dark_mode));
        txtReTweets.setTextColor(getResources().getColor(R.color.dark_mode));
        txtLikes.setTextColor(getResources().getColor(R.color.dark_mode));
        txtTweetTranslate.setTextColor(getResources().getColor(R.color.black));
        txtNameRetweet.setTextColor(getResources().getColor(R.color.dark_mode));
        txtNameRetweet2.setTextColor(getResources().getColor(R.color.dark_mode));
        txtReplayinto.setTextColor(getResources().getColor(R.color.black_light));
        txtReplayinto2.setTextColor(getResources().getColor(R.color.black_light));
        toolbar.setTitleTextColor(getResources().getColor(R.color.grey_800));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        imgVerified.setColorFilter(ContextCompat.getColor(this, R.color.twitter_blue), PorterDuff.Mode.SRC_IN);
        findViewById(R.id.viewToolbar).setBackgroundColor(getResources().getColor(R.color.bg_sub));
    }

    private void init() {

        // Theming runs first, using mode as read in bindview, so it must follow bindview.
        if (mode) {
            darkMode();
        } else {

            LightMode();
        }

        mProgressDialog = new ProgressDialog(this, R.style.AppDialogMain);
        mProgressDialog.setMessage("Saving please wait");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        builder = new AlertDialog.Builder(this);
        // getRealSize reports the full display including system bar areas; the else branch falls
        // back to the older getWidth and getHeight.
        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getRealSize(p);
            SCREEN_WIDTH = p.x;
            SCREEN_HEIGHT = p.y;
        } else {
            SCREEN_WIDTH = display.getWidth();
            SCREEN_HEIGHT = display.getHeight();
        }

        // The initial time is computed and formatted in the fixed GMT+5:30 zone regardless of the
        // device zone, while the date below uses the device's default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));

        // Calendar.HOUR is the 12-hour field, 0 to 11, matching the "hh:mm a" text shown.
        currentHour = calendar.get(Calendar.HOUR);
        currentMinutes = calendar.get(Calendar.MINUTE);
        // Two-digit day, short month name and two-digit year, the same pattern the date tap parses
        // back to open its picker.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        String formattedDate = format.format(new Date());
        txtTime.setText(simpleDateFormat.format(calendar.getTime()));
        txtDate.setText(formattedDate);

        // From KitKat on, these layout flags let the content extend under the status and
        // navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        }

        // sharePost is bound here rather than in bindview, so addListener must run after init.
        sharePost = findViewById(R.id.sharePost);
        txtUserName.setText("@UserName");
        txtUserNameRetweet.setText("@UserName");
        txtUserNameRetweet2.setText("@UserName");

        // Both reply lines get the same highlight set-up as the bio before their sample text is
        // set.
        txtReplayinto.setHashTagColorCode("#1DA1F2");
        txtReplayinto.setMentionColorCode("#1DA1F2");
        txtReplayinto.setDetectMentions(true);
        txtReplayinto.setDetectHashTags(true);
        txtReplayinto.setText("Replying to @Username enter your reply if you want to reply ");

        txtReplayinto2.setHashTagColorCode("#1DA1F2");
        txtReplayinto2.setMentionColorCode("#1DA1F2");
        txtReplayinto2.setDetectMentions(true);
        txtReplayinto2.setDetectHashTags(true);
        txtReplayinto2.setText("Replying to @Username enter your reply if you want to reply ");

        // The retweet icon starts in its shown state, matching isretweetclick being false.
        imgRetweetshow.setImageDrawable(getResources().getDrawable(R.drawable.ic_retweet_green));

    }

    /**
     * Registers this activity as click handler for the post's editable views; onClick tells them
     * apart by id.
     */
    private void addListener() {
        sharePost.setOnClickListener(this);

        img_profile.setOnClickListener(this);
        txtName.setOnClickListener(this);
        txtUserName.setOnClickListener(this);
        txtTranslateFrom.setOnClickListener(this);
        txtBio.setOnClickListener(this);
        txtTweetTranslate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        txtReTweets.setOnClickListener(this);
        txtLikes.setOnClickListener(this);
        txtForOS.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        txtReplayinto.setOnClickListener(this);
        txtNameRetweet.setOnClickListener(this);
        txtUserNameRetweet.setOnClickListener(this);
        txtDaysAgoRetweet.setOnClickListener(this);
        imgProfileRetweet.setOnClickListener(this);
        imgRetweetshow.setOnClickListener(this);
        imgCommentshow.setOnClickListener(this);


        imgProfileRetweet2.setOnClickListener(this);
        txtNameRetweet2.setOnClickListener(this);
        txtUserNameRetweet2.setOnClickListener(this);
        txtReplayinto2.setOnClickListener(this);
        txtDaysAgoRetweet2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        // Dispatches on the tapped view's id to the matching editor or toggle.
        switch (v.getId()) {
            case R.id.sharePost:
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                // The more icon is reset before the capture, the same as the save path does.
                imgMore.setImageResource(R.drawable.ic_arrow_down);

                // Capture and sharing start 500 ms later; the button is disabled once the task
                // starts and is enabled again in onResume or when writing the file fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ShareImage().execute();
                        sharePost.setEnabled(false);

                    }
                }, 500);//end handler

                break;

            case R.id.img_profile:
                // The permission request returns at once, so the cropper starts whatever the user
                // answers; LOAD_IMAGE then marks the profile picture as the crop's target.
                requestPermission();
                CropImage();
                LOAD_IMAGE = true;
                break;
            case R.id.txtName:
                // Name fields use the shared one-line edit dialog; the trimmed entry replaces the
                // view's text as it is.
                MyEditAlert("Enter name", txtName);
                break;
            case R.id.txtUserName:
                MyEditAlert("Enter User name", txtUserName);
                break;
            case R.id.txtNameRetweet:
                MyEditAlert("Name", txtNameRetweet);
                break;
            case R.id.txtNameRetweet2:
                MyEditAlert("Name", txtNameRetweet2);
                break;
            case R.id.txtUserNameRetweet:
                MyEditAlert("User name", txtUserNameRetweet);
                break;
            case R.id.txtUserNameRetweet2:
                MyEditAlert("User name", txtUserNameRetweet2);
                break;
            case R.id.txtDate:

                // dpDialog is null before the first date tap; isShowing then throws, the catch
                // logs it, and isDialogShow keeps its previous value.
                try {

                    if (dpDialog.isShowing()) {
                        isDialogShow = true;
                    } else {
                        isDialogShow = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If a picker is still up, no second one opens and the flag is only cleared.
                if (!isDialogShow) {
                    Calendar mcurrentDate = Calendar.getInstance();
                    int mYear = mcurrentDate.get(Calendar.YEAR);
                    int mMonth = mcurrentDate.get(Calendar.MONTH);
                    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                    // Parsed with the pattern init writes, so the picker opens on the shown date;
                    // if parsing fails, the values from today remain.
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM yy");
                    try {
                        Date date = format.parse(txtDate.getText().toString());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        mYear = cal.get(Calendar.YEAR);
                        mMonth = cal.get(Calendar.MONTH);
                        mDay = cal.get(Calendar.DAY_OF_MONTH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dpDialog = new DatePickerDialog(FaketweetActivity.this, myDateListener, mYear, mMonth, mDay);
                    // Dates after now cannot be picked.
                    dpDialog.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
                    dpDialog.show();
                    Log.e("tvDate", txtDate.getText().toString());
                } else {
                    isDialogShow = false;
                }


                break;
            case R.id.txtForOS:
                CbForOSDialogue();
                break;
            case R.id.txtTime:
                // timePickerDialog is null before the first time tap, and the same catch path
                // keeps isDialogShow unchanged then.
                try {
                    if (timePickerDialog.isShowing()) {
                        isDialogShow = true;
                    } else {
                        isDialogShow = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isDialogShow) {
                    // The regex splits on a colon or whitespace with optional spaces around it, so
                    // "03:45 PM" gives "03", "45" and "PM", and only the first two pieces are
                    // parsed as numbers.
                    String[] split = txtTime.getText().toString().split
                            ("\\s*(\\:|\\s)\\s*");
                    String hour = split[0];
                    String minute = split[1];

                    Calendar cal = Calendar.getInstance();
                    currentHour = Integer.parseInt(hour);
                    currentMinutes = Integer.parseInt(minute);

                    // HOUR is the 12-hour field (0-11, so "12" is taken as 0), and AM_PM is set just
                    // below. So "03:45 PM" gives HOUR_OF_DAY 15, which is the hour the picker opens on.
                    cal.set(Calendar.HOUR, currentHour % 12);
                    cal.set(Calendar.MINUTE, currentMinutes);
                    // Any text without "AM" is treated as afternoon.
                    if (txtTime.getText().toString().trim().contains("AM")) {
                        cal.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        cal.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // The picker opens on the shown time, and the false passed after the minute
                    // selects the 12-hour clock.
                    timePickerDialog = new TimePickerDialog(FaketweetActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker picker, int hour, int mins) {
                            // Built in the zone it is formatted in, so the picked time shows unchanged.
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, mins);

                            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));

                            txtTime.setText(formatter.format(calendar.getTime()));
                        }
                    }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
                    timePickerDialog.show();

                } else {
                    isDialogShow = false;
                }
                break;
            case R.id.txtTranslateFrom:
                MyEditAlert("Language", txtTranslateFrom);
                break;
            case R.id.txtBio:
                // The bio goes through MyEditAlert2 so the new text keeps hashtag and mention
                // highlighting.
                MyEditAlert2("Enter Bio", txtBio);
                break;
            case R.id.txtLikes:
                // Count fields pass their raw last entry, so the dialog opens on the full number
                // rather than the shortened one shown.
                MyLikes("Enter number of likes you want", txtLikes, output_str_like);
                break;
            case R.id.txtTweetTranslate:
                MyEditAlert("Translation", txtTweetTranslate);
                break;
            case R.id.txtReTweets:
                MyComments("Enter Number of retweets you want", txtReTweets, output_str_comment);
                break;
            case R.id.txtReplayinto:
                // Reply lines pass only their id; Replayinto looks the SmartTextView up again from
                // it.
                Replayinto(R.id.txtReplayinto);
                break;
            case R.id.txtReplayinto2:
                Replayinto(R.id.txtReplayinto2);
                break;
            case R.id.txtDaysAgoRetweet:
                // Free text such as "1d"; its form is not checked.
                MyEditAlert("Enter Days like '1d'", txtDaysAgoRetweet);
                break;
            case R.id.txtDaysAgoRetweet2:
                MyEditAlert("Enter Days like '1d'", txtDaysAgoRetweet2);
                break;
            case R.id.txtRetweet:


                break;

            // The two reply avatars use the same crop flow as the profile picture, each with its
            // own routing flag.
            case R.id.imgProfileRetweet:
                requestPermission();
                CropImage();
                imgRetweet_flag = true;
                break;
            case R.id.imgProfileRetweet2:
                requestPermission();
                CropImage();
                imgRetweet2_flag = true;
                break;
            case R.id.imgRetweetshow:
                // While isretweetclick is false the marker and line above the post are shown; a
                // tap hides them and switches to the outline icon, and the next tap shows them
                // again with the green icon.
                if (isretweetclick) {
                    imgRetweetshow.setImageDrawable(getResources().getDrawable(R.drawable.ic_retweet_green));

                    txtRetweetabove.setVisibility(View.VISIBLE);
                    imgRetweetabove.setVisibility(View.VISIBLE);
                    isretweetclick = false;
                } else {
                    imgRetweetshow.setImageDrawable(getResources().getDrawable(R.drawable.ic_retweet_stroke));

                    txtRetweetabove.setVisibility(View.GONE);
                    imgRetweetabove.setVisibility(View.GONE);

                    isretweetclick = true;
                }

                break;
            case R.id.imgCommentShow:
                // The second block repeats the visibility the first one chose, so each tap flips
                // rlRetweetMain; isCommentclick ends false after showing and true after hiding.
                if (rlRetweetMain.getVisibility() == View.GONE) {
                    rlRetweetMain.setVisibility(View.VISIBLE);
                    isCommentclick = true;
                } else {
                    rlRetweetMain.setVisibility(View.GONE);
                    isCommentclick = false;

                }
                if (isCommentclick) {
                    rlRetweetMain.setVisibility(View.VISIBLE);
                    isCommentclick = false;
                } else {
                    rlRetweetMain.setVisibility(View.GONE);
                    isCommentclick = true;
                }
                break;

            case R.id.imgMore:
                // The more icon opens the same bottom sheet as the settings menu item.
                BottomsheetDialogue();
                break;

        }

    }

    /**
     * Writes the picked date back as day, month abbreviation and two-digit year, matching the
     * pattern parsed on the next tap. DatePicker months run 0 to 11, so day 7 of month 2 gives "07
     * Mar" followed by the year's last two digits; the month names are fixed English
     * abbreviations.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    String dd;

                    // One-digit days get a leading zero, so 7 becomes "07" and 12 stays "12".
                    if (day < 10) {
                        dd = "0" + day;
                    } else {
                        dd = String.valueOf(day);
                    }

                    String yy = year + "";
                    // A four-digit year keeps only its last two digits.
                    if (yy.length() > 2) {
                        yy = yy.substring(yy.length() - 2);
                    }
                    switch (month) {
                        case 0:
                            txtDate.setText(dd + " Jan " + yy);

                            break;
                        case 1:
                            txtDate.setText(dd + " Feb " + yy);

                            break;
                        case 2:
                            txtDate.setText(dd + " Mar " + yy);

                            break;
                        case 3:
                            txtDate.setText(dd + " Apr " + yy);

                            break;
                        case 4:
                            txtDate.setText(dd + " May " + yy);

                            break;
                        case 5:
                            txtDate.setText(dd + " Jun " + yy);

                            break;
                        case 6:
                            txtDate.setText(dd + " Jul " + yy);

                            break;
                        case 7:
                            txtDate.setText(dd + " Aug " + yy);

                            break;
                        case 8:
                            txtDate.setText(dd + " Sep " + yy);

                            break;
                        case 9:
                            txtDate.setText(dd + " Oct " + yy);

                            break;
                        case 10:
                            txtDate.setText(dd + " Nov " + yy);

                            break;
                        case 11:
                            txtDate.setText(dd + " Dec " + yy);

                            break;
                    }


                }
            };

    /**
     * Draws a view into a new ARGB_8888 bitmap of the given size: first its background, or plain
     * white if it has none, then the view itself. Callers pass the height and width of the scroll
     * view's first child, so the bitmap is sized to the whole content rather than the visible
     * part. A zero width or height makes createBitmap throw.
     */
    public Bitmap getBitmapFromView(View view, int screenheight, int screenwidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(screenwidth, screenheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Painting a background first gives the later JPEG an opaque base, since JPEG stores no
        // transparency.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }


    /**
     * Handles two kinds of result, crops and video picks; a null intent skips both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // This request code carries the crop result started by CropImage(). It is decoded with
            // CropImage.getActivityResult.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                try {
                    // The crop result is read before the result code is checked; any exception
                    // while reading or applying it is logged and ends the method, so a video
                    // branch is not reached in that call.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {

                        // Each flag is set by the click that started the crop; its branch puts the
                        // picture into that view, hides the slot's hint text and clears the flag.
                        // These are independent checks, so every flag still set receives the same
                        // picture.
                        if (LOAD_IMAGE) {
                            pickedImage = result.getUri();
                            img_profile.setImageURI(pickedImage);
                            LOAD_IMAGE = false;
                        }
                        if (img1_flag) {
                            pickedImage = result.getUri();
                            img_1_1.setImageURI(pickedImage);
                            txt_1_1.setVisibility(View.GONE);
                            img1_flag = false;
                        }
                        if (img2_flag) {
                            pickedImage = result.getUri();
                            img_2_1.setImageURI(pickedImage);
                            txt_1_2.setVisibility(View.GONE);

                            img2_flag = false;
                        }if (img2_2_flag) {
                            pickedImage = result.getUri();
                            img_2_2.setImageURI(pickedImage);
                            txt_2_2.setVisibility(View.GONE);

                            img2_2_flag = false;
                        }
                        if (img3_1_flag) {
                            pickedImage = result.getUri();
                            img_3_1.setImageURI(pickedImage);
                            txt_1_3.setVisibility(View.GONE);
                            img3_1_flag = false;
                        }if (img_3_2_flag) {
                            pickedImage = result.getUri();
                            img_3_2.setImageURI(pickedImage);
                            txt_2_3.setVisibility(View.GONE);
                            img_3_2_flag = false;
                        }
                        if (img_3_3_flag) {
                            pickedImage = result.getUri();
                            img_3_3.setImageURI(pickedImage);
                            txt_3_3.setVisibility(View.GONE);
                            img_3_3_flag = false;
                        }
                        if (img_4_1_flag) {
                            pickedImage = result.getUri();
                            img_4_1.setImageURI(pickedImage);
                            txt_1_4.setVisibility(View.GONE);

                            img_4_1_flag = false;
                        }
                        if (img_4_2_flag) {
                            pickedImage = result.getUri();
                            img_4_2.setImageURI(pickedImage);
                            txt_2_4.setVisibility(View.GONE);

                            img_4_2_flag = false;
                        }
                        if (img_4_3_flag) {
                            pickedImage = result.getUri();
                            img_4_3.setImageURI(pickedImage);
                            txt_3_4.setVisibility(View.GONE);

                            img_4_3_flag = false;
                        }
                        if (img_4_4_flag) {
                            pickedImage = result.getUri();
                            img_4_4.setImageURI(pickedImage);
                            txt_4_4.setVisibility(View.GONE);
                            img_4_4_flag = false;
                        }
                        if (imgRetweet_flag) {
                            pickedImage = result.getUri();
                            imgProfileRetweet.setImageURI(pickedImage);
                            imgRetweet_flag = false;
                        }
                        if (imgRetweet2_flag) {
                            pickedImage = result.getUri();
                            imgProfileRetweet2.setImageURI(pickedImage);
                            imgRetweet2_flag = false;
                        }

                    }//end of result ok if
                } catch (Exception e) {

                    Log.e("Image request Result", e.getMessage());
                    return;
                }//end of catch
            }//end of request code if

            // Request code 555 is the video pick started from addVideo(). The views used here
            // exist only after that layout has been inflated into rlMainImg.
            if (requestCode == 555) {
                String videoPath = getPath(data.getData());
                // The pick button is hidden and the play overlay shown over the thumbnail.
                imgvideo.setVisibility(View.GONE);
                imgplay.setVisibility(View.VISIBLE);
                // Without a file path (no cursor, or no DATA value), Glide reads the picked URI itself.
                Glide.with(FaketweetActivity.this).load(videoPath != null ? Uri.fromFile(new File(videoPath)) : data.getData()).into(img_videothumb);
            }

        }//end of data null checked
    }

    /**
     * Resolves a content URI to a file path by querying its DATA column and reading the first row;
     * it returns null when the resolver gives no cursor. The Images constant names the MediaStore
     * "_data" column, which video entries share.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;
    }

    /**
     * Asks for storage write, storage read and camera under request code 200; the answer arrives
     * later in onRequestPermissionsResult, so callers continue without waiting.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first two results, the storage ones, are read; the camera answer is not. When
        // both are granted nothing happens. Otherwise, from Marshmallow on and only if the system
        // asks for a rationale for reading storage, a dialog explains the need and its OK asks for
        // all three again; without a rationale nothing more happens.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean WriteExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (WriteExternalFile && ReadExternalFile) {
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener
            okListener) {
        new AlertDialog.Builder(FaketweetActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Shows a one-line edit dialog pre-filled with the view's text and, on Done, writes the
     * trimmed entry back. A blank entry after trimming is refused with a toast and the dialog
     * stays open; Cancel closes it and leaves the view as it was. The dialog is not cancelable, so
     * only these two buttons close it.
     */
    private void MyEditAlert(String msg, final TextView textview) {
        // alertDialog is shared, so a dialog already up from any of the edit methods blocks a new
        // one; on the first call it is still null, the call throws inside the try and isDialogShow
        // keeps its value.
        try {
            if (alertDialog.isShowing()) {
                isDialogShow = true;
            } else {
                isDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isDialogShow) {
            View promptsView_name = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final ExtendedFloatingActionButton btnDoneName = promptsView_name.findViewById(R.id.btnDone);
            ImageView ivCancel = promptsView_name.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            final AutoCompleteTextView edit_alert_name = promptsView_name.findViewById(R.id.input);
            Utl.SetUILinear(this, btnDoneName, 360, 140);

            // Only non-empty text is copied in, and the cursor goes to the end of the trimmed
            // length.
            if (!textview.getText().toString().equalsIgnoreCase("")) {
                edit_alert_name.setText(textview.getText().toString());
                edit_alert_name.setSelection(edit_alert_name.getText().toString().trim().length());
            }

            // The shared builder receives the new content view each time, so create() returns a
            // fresh dialog with fresh buttons.
            builder.setView(promptsView_name);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);

            btnDoneName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMyText = edit_alert_name.getText().toString().trim();
                    if (getMyText.length() > 0) {
                        textview.setText(getMyText);
                        alertDialog.dismiss();
                        isDialogShow = false;
                    } else {
                        Toast.makeText(FaketweetActivity.this, "Blank text is not allowed!", Toast.LENGTH_LONG).show();
                    }
                }

            });
            // A transparent window background lets the inflated layout's own shape show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();
        }
    }

    /**
     * Same dialog as MyEditAlert, for a SmartTextView: on Done the highlight colors and detection
     * are set before the text, so hashtags and mentions in the new entry are colored.
     */
    private void MyEditAlert2(String msg, final SmartTextView textview) {
        try {
            if (alertDialog.isShowing()) {
                isDialogShow = true;
            } else {
                isDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isDialogShow) {
            View promptsView_name = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final ExtendedFloatingActionButton btnDoneName = promptsView_name.findViewById(R.id.btnDone);
            ImageView ivCancel = promptsView_name.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            final AutoCompleteTextView edit_alert_name = promptsView_name.findViewById(R.id.input);
            Utl.SetUILinear(this, btnDoneName, 360, 140);

            if (!textview.getText().toString().equalsIgnoreCase("")) {
                edit_alert_name.setText(textview.getText().toString());
                edit_alert_name.setSelection(edit_alert_name.getText().toString().trim().length());
            }

            builder.setView(promptsView_name);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);

            btnDoneName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMyText = edit_alert_name.getText().toString().trim();
                    if (getMyText.length() > 0) {

                        textview.setHashTagColorCode("#1DA1F2");
                        textview.setMentionColorCode("#1DA1F2");
                        textview.setDetectMentions(true);
                        textview.setDetectHashTags(true);
                        textview.setText(getMyText);

                        alertDialog.dismiss();
                        isDialogShow = false;
                    } else {
                        Toast.makeText(FaketweetActivity.this, "Blank text is not allowed!", Toast.LENGTH_LONG).show();
                    }
                }

            });
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();
        }
    }

    /**
     * Number dialog for the retweet count: it pre-fills value, takes digits only with at most nine
     * characters, and shows the result shortened by format, so 123456 becomes "123K". The raw
     * entry goes to output_str_comment for the next opening.
     */
    private void MyComments(String msg, final TextView textview, String value) {
        try {
            if (alertDialog.isShowing()) {
                isCommentDialogShow = true;
            } else {
                isCommentDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isCommentDialogShow) {
            View promptsView_name = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final ExtendedFloatingActionButton btnDoneName = promptsView_name.findViewById(R.id.btnDone);

            ImageView ivCancel = promptsView_name.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            final EditText edit_alert_name = promptsView_name.findViewById(R.id.input);
            edit_alert_name.setText(value);
            Utl.SetUILinear(this, btnDoneName, 360, 140);
            // The number keyboard and the nine-character limit keep the value below 1000000000,
            // well inside a long.
            edit_alert_name.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_alert_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

            builder.setView(promptsView_name);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);

            edit_alert_name.setSelection(edit_alert_name.getText().toString().trim().length());

            btnDoneName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMyText = edit_alert_name.getText().toString().trim();
                    if (getMyText.length() > 0) {
                        // Strips any non-digit the input still allows, so parseLong sees digits
                        // only.
                        String new_Value = getMyText.replaceAll("[^0-9]", "");
                        textview.setText(format(Long.parseLong(new_Value)));

                        output_str_comment = getMyText;

                        alertDialog.dismiss();
                        isCommentDialogShow = false;
                    } else {
                        Toast.makeText(FaketweetActivity.this, "Blank text is not allowed!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }


    }

    /**
     * Same as MyComments for the like count, storing the raw entry in output_str_like.
     */
    private void MyLikes(String msg, final TextView txt_like, String value) {
        try {
            if (alertDialog.isShowing()) {
                isLikeDialogShow = true;
            } else {
                isLikeDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isLikeDialogShow) {
            View promptsView_name = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final ExtendedFloatingActionButton btnDoneName = promptsView_name.findViewById(R.id.btnDone);
            ImageView ivCancel = promptsView_name.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            final EditText edit_alert_name = promptsView_name.findViewById(R.id.input);
            edit_alert_name.setText(value);
            Utl.SetUILinear(this, btnDoneName, 360, 140);
            edit_alert_name.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_alert_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

            builder.setView(promptsView_name);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            edit_alert_name.setSelection(edit_alert_name.getText().toString().trim().length());

            btnDoneName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMyText = edit_alert_name.getText().toString().trim();
                    if (getMyText.length() > 0) {
                        String new_Value = getMyText.replaceAll("[^0-9]", "");

                        txt_like.setText(format(Long.parseLong(new_Value)));
                        output_str_like = getMyText;
                        alertDialog.dismiss();
                        isLikeDialogShow = false;
                    } else {
                        Toast.makeText(FaketweetActivity.this, "Blank text is not allowed!", Toast.LENGTH_SHORT).show();

                    }
                }

            });

            alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }
    }

    /**
     * Picks the source label shown after the date. Three fixed choices set both the label and the
     * typeface family; "other" takes free text and leaves the typefaces as they were. The radio
     * buttons are made exclusive in code: each one that becomes checked unchecks the other three,
     * and unchecking "other" hides its text field.
     */
    private void CbForOSDialogue() {
        try {
            if (alertDialog.isShowing()) {
                isOSDialogueShow = true;
            } else {
                isOSDialogueShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (!isOSDialogueShow) {

            View promptsView_name = getLayoutInflater().inflate(R.layout.dialog_checkbox, null);

            final AutoCompleteTextView edit_alert_name = promptsView_name.findViewById(R.id.inputForios);
            AppCompatRadioButton cbAndroid = promptsView_name.findViewById(R.id.cbforAndroid);
            AppCompatRadioButton cbIos = promptsView_name.findViewById(R.id.cbForIos);
            AppCompatRadioButton cbWeb = promptsView_name.findViewById(R.id.cbForWeb);
            AppCompatRadioButton cbOther = promptsView_name.findViewById(R.id.cbOther);
            ExtendedFloatingActionButton txtDone = promptsView_name.findViewById(R.id.txtdoneForOs);

            Utl.SetUILinear(this, txtDone, 360, 140);

            builder.setView(promptsView_name);
            alertDialog = builder.create();
            builder.setCancelable(false);

            // Pre-selects from the current label: the three known strings check their button, and
            // any other non-empty text checks "other" and fills its field with that text.
            if (txtForOS.getText().toString().equals("Twitter for Android")) {
                cbAndroid.setChecked(true);
            } else if (txtForOS.getText().toString().equals("Twitter for Web")) {
                cbWeb.setChecked(true);
            } else if (txtForOS.getText().toString().equals("Twitter for iPhone")) {
                cbIos.setChecked(true);
            }
            else if (txtForOS.getText().toString().length() > 0) {
                edit_alert_name.setVisibility(View.VISIBLE);
                if (!txtForOS.getText().toString().equals("")) {
                    edit_alert_name.setText(txtForOS.getText().toString());
                    edit_alert_name.setSelection(edit_alert_name.getText().toString().trim().length());
                }

                cbOther.setChecked(true);
            }

            // setChecked(true) on a button that is already checked fires no listener, so these
            // calls do not loop back.
            cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        edit_alert_name.setVisibility(View.VISIBLE);
                        cbOther.setChecked(true);
                        cbIos.setChecked(false);
                        cbAndroid.setChecked(false);
                        cbWeb.setChecked(false);
                    } else {
                        edit_alert_name.setVisibility(View.GONE);
                    }
                }
            });

            cbWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cbIos.setChecked(false);
                        cbAndroid.setChecked(false);
                        cbOther.setChecked(false);
                        cbWeb.setChecked(true);
                        edit_alert_name.setVisibility(View.GONE);


                    }
                }
            });
            cbAndroid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cbAndroid.setChecked(true);
                        cbIos.setChecked(false);
                        cbOther.setChecked(false);
                        cbWeb.setChecked(false);
                        edit_alert_name.setVisibility(View.GONE);

                    }
                }
            });
            cbIos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {

                        cbIos.setChecked(true);
                        cbAndroid.setChecked(false);
                        cbOther.setChecked(false);
                        cbWeb.setChecked(false);
                        edit_alert_name.setVisibility(View.GONE);
                    }
                }
            });

            CompoundButton.OnCheckedChangeListener onCheckedNone = new
                    CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton mNoneOptions,
                                                     boolean isChecked) {
                            if (isChecked) {
                                cbIos.setChecked(false);
                                cbAndroid.setChecked(false);
                                cbOther.setChecked(false);
                                cbWeb.setChecked(false);
                                edit_alert_name.setVisibility(View.GONE);
                                txtForOS.setVisibility(View.GONE);
                                txtdatedot.setVisibility(View.GONE);
                            } else {
                                txtForOS.setVisibility(View.VISIBLE);
                                txtdatedot.setVisibility(View.VISIBLE);

                            }
                        }
                    };

            // Done checks the buttons in a fixed order; the iPhone choice uses the .otf fonts,
            // Android and Web the Roboto ones. With none checked, nothing happens and the dialog
            // stays open.
            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (cbIos.isChecked()) {
                        iosTypeface();
                        txtForOS.setText("Twitter for iPhone");
                        alertDialog.dismiss();
                        isOSDialogueShow = false;

                    } else if (cbAndroid.isChecked()) {
                        AndroidTypeface();
                        txtForOS.setText("Twitter for Android");
                        alertDialog.dismiss();
                        isOSDialogueShow = false;

                    } else if (cbWeb.isChecked()) {
                        AndroidTypeface();

                        txtForOS.setText("Twitter for Web");
                        alertDialog.dismiss();
                        isOSDialogueShow = false;

                    } else if (cbOther.isChecked()) {
                        // The "other" text is taken untrimmed, so only a truly empty field is
                        // refused.
                        getMyText = edit_alert_name.getText().toString();
                        if (getMyText.length() > 0) {
                            txtForOS.setText(edit_alert_name.getText().toString());
                            alertDialog.dismiss();
                            isOSDialogueShow = false;
                        } else {
                            Toast.makeText(FaketweetActivity.this, "Please Enter Some Input", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }
    }

    /**
     * Edits a reply line chosen by view id. It makes its own builder with the AppDialogMain style
     * instead of the shared one, but stores the dialog in the shared alertDialog. The text is
     * taken untrimmed, so only an empty field is refused, and on Done the highlight settings are
     * applied again.
     */
    private void Replayinto(int id) {
        try {
            if (alertDialog.isShowing()) {
                isReplayintoDialogShow = true;
            } else {
                isReplayintoDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isReplayintoDialogShow) {
            // The id must belong to a SmartTextView; both ids onClick passes are reply lines of
            // that type.
            final SmartTextView smartTextView = findViewById(id);

            AlertDialog.Builder builder = new AlertDialog.Builder(FaketweetActivity.this, R.style.AppDialogMain);
            builder.setCancelable(false);

            View promptsView_reply = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            final ExtendedFloatingActionButton btnDoneReply = promptsView_reply.findViewById(R.id.btnDone);
            ImageView ivCancel = promptsView_reply.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            Utl.SetUILinear(this, btnDoneReply, 360, 140);

            final AutoCompleteTextView edit_alert_reply = promptsView_reply.findViewById(R.id.input);
            if (!smartTextView.getText().toString().equalsIgnoreCase("")) {

                edit_alert_reply.setText(smartTextView.getText().toString());
                // The cursor goes to the end of the trimmed text.
                edit_alert_reply.setSelection(smartTextView.getText().toString().trim().length());
            }
            builder.setView(promptsView_reply);
            alertDialog = builder.create();

            btnDoneReply.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMyText = edit_alert_reply.getText().toString();
                    if (getMyText.length() > 0 && !getMyText.equalsIgnoreCase("")) {

                        smartTextView.setText(getMyText);
                        smartTextView.setHashTagColorCode("#1DA1F2");
                        smartTextView.setMentionColorCode("#1DA1F2");
                        smartTextView.setDetectMentions(true);
                        smartTextView.setDetectHashTags(true);
                        alertDialog.dismiss();
                        isReplayintoDialogShow = false;
                    } else {
                        Toast.makeText(FaketweetActivity.this, "Blank text is not allowed!", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }
    }

    /**
     * Shortens a count to at most three significant digits with a K, M, G, T, P or E suffix and at
     * most one decimal. Values below 1000 come back as they are, and a negative value becomes a
     * minus sign in front of its shortened absolute value.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // A value here is at least 1000, so floorEntry always finds a threshold.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Worked through: 1500 with divideBy 1000 gives truncated 15, which has a non-zero tenth,
        // so "1.5K"; 2000 gives 20, whose tenth is zero, so "2K"; 123456 gives 1234, which is not
        // below 100, so 1234 / 10 = 123 and "123K".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the shortened number has a single digit before the point
        // and a non-zero tenth.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Starts the cropper with a fixed 1:1 rectangle, guidelines on and no flipping.
     * onActivityResult handles its result under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void CropImage() {

        CropImage.ActivityBuilder activityBuilder = CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityBuilder.setCropShape(CropImageView.CropShape.RECTANGLE);
        } else {
            activityBuilder.setCropShape(CropImageView.CropShape.RECTANGLE);
        }
        activityBuilder
                //flipping by horizontal axis
                .setFlipHorizontally(false)
                //flipping by vertical axis
                .setFlipVertically(false)
                .start(FaketweetActivity.this);
    }

    /**
     * Captures the post and shares it as a file: onPreExecute sets shareFlag, doInBackground draws
     * and writes the JPEG, and onPostExecute builds the send intent on the main thread after
     * writing has finished. written stays false when any step of the write throws.
     */
    public class ShareImage extends AsyncTask<Void, Void, Void> {
        /** True once the file has been written and closed. */
        boolean written;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            shareFlag = true;

        }

        @Override
        public Void doInBackground(Void... voids) {

            // The bitmap stays in Utils.myBitmap, the same static that preview and save fill.
            Utils.myBitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // If the folder cannot be made, opening the stream below throws and written stays
            // false.
            File file = new File(Utl.Edit_Folder_name1);
            file.mkdirs();
            // The name is a timestamp such as 20xx...yyyyMMdd_HHmmss plus ".jpeg", so two captures
            // within the same second write to the same file.
            filename1 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            file1 = new File(file, filename1);
            file1.renameTo(file1);
            // Both statics point at the new file for code outside this class.
            _uri = Utl.Edit_Folder_name1 + "/" + filename1;
            urlForShareImage1 = Utl.Edit_Folder_name1 + "/" + filename1;
            try {
                FileOutputStream out = new FileOutputStream(file1);
                // The path is listed in Utl.ALL_IMAGES before the bitmap is written, so it is
                // listed even if compressing fails.
                Utl.ALL_IMAGES.add(file1.getAbsolutePath());
                // Quality 100 is the highest JPEG setting.
                Utils.myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                // The media scanner indexes the file so gallery apps can find it; its completion
                // callback does nothing.
                MediaScannerConnection.scanFile(FaketweetActivity.this, new String[]{file1.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                out.flush();
                out.close();
                written = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Without a written file there is nothing to share; the button is enabled for another try.
            if (!written) {
                Toast.makeText(FaketweetActivity.this, "Could not share the image", Toast.LENGTH_LONG).show();
                sharePost.setEnabled(true);
                return;
            }
            // The message text goes in EXTRA_TEXT beside the image stream, and the chooser lets
            // the user pick the receiving app.
            Uri bmpUri = Uri.fromFile(file1);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND); // Action to perform
            intent.setType("image/*"); // Mime type
            String shareBody = getString(R.string.app_name) + "\n\n"
                    + "Its Really Very Wonderful Tweet Editing App you Can Also Get it From Below link" + "\n\n"
                    + "https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri); // Add image path
            try {
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
                shareFlag = false;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(FaketweetActivity.this, "No App Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same capture as ShareImage, but written to Utl.Edit_Folder_name, with the path stored in
     * Utl.prev_path. Once written, it opens PreviewActivity2 and finishes this activity, so the
     * edits on this screen are not kept.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        /** True once the file has been written and closed. */
        boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Capture and write mirror ShareImage, with Utl.Edit_Folder_name, filename and
            // urlForShareImage in place of the share ones.
            Utils.myBitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            File file = new File(Utl.Edit_Folder_name);
            file.mkdirs();
            filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File savedFile = new File(file, filename);
            savedFile.renameTo(savedFile);
            _uri = Utl.Edit_Folder_name + "/" + filename;
            urlForShareImage = Utl.Edit_Folder_name + "/" + filename;
            try {
                FileOutputStream out = new FileOutputStream(savedFile);
                Utl.ALL_IMAGES.add(savedFile.getAbsolutePath());
                Utils.myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                MediaScannerConnection.scanFile(FaketweetActivity.this, new String[]{savedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                Utl.prev_path = savedFile.getPath();
                out.flush();
                out.close();
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failed write is shown, and the editor stays open with its edits.
            if (!saved) {
                Toast.makeText(FaketweetActivity.this, "Could not save the image", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(new Intent(FaketweetActivity.this, PreviewActivity2.class));
            finish();
        }
    }

    /**
     * Inflates the one-picture layout into rlMainImg and wires its slot to the cropper through
     * img1_flag. It adds without removing anything, so callers that switch layouts clear rlMainImg
     * first.
     */
    public void oneImage() {

        View viewMain = getLayoutInflater().inflate(R.layout.add_image_1, null);
        rlMainImg.addView(viewMain);

        ig_round1 = viewMain.findViewById(R.id.img_round1);

        // The overlay follows the theme in force at inflation time.
        if (mode) {
            ig_round1.setImageResource(R.drawable.bg_round_all_black);

        } else {
            ig_round1.setImageResource(R.drawable.bg_round_all);

        }

        img_1_1 = viewMain.findViewById(R.id.img1_1);
        txt_1_1 = viewMain.findViewById(R.id.txt1_1);

        // Slot clicks start the cropper without asking for permissions again, unlike the profile
        // picture tap.
        img_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img1_flag = true;
            }
        });


    }

    /**
     * Two slots, each with its own routing flag and hint text, and two overlays chosen by theme;
     * the layout is added to rlMainImg without clearing it.
     */
    public void twoImage() {

        View viewMain = getLayoutInflater().inflate(R.layout.add_image_2, null);
        rlMainImg.addView(viewMain);

        ig_round2 = viewMain.findViewById(R.id.img_round2);
        ig_round3 = viewMain.findViewById(R.id.img_round3);

        img_2_1 = viewMain.findViewById(R.id.img1_2);
        img_2_2 = viewMain.findViewById(R.id.img2_2);

        txt_1_2 = viewMain.findViewById(R.id.txt1_2);
        txt_2_2 = viewMain.findViewById(R.id.txt2_2);

        img_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img2_flag = true;

            }
        });

        img_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img2_2_flag = true;

            }
        });

        if (mode) {

            ig_round2.setImageResource(R.drawable.bg_round_leftside_black);
            ig_round3.setImageResource(R.drawable.bg_round_rightside_black);
        } else {
            ig_round2.setImageResource(R.drawable.bg_round_leftside);
            ig_round3.setImageResource(R.drawable.bg_round_rightside);
        }


    }


    /**
     * Three slots with their routing flags and hint texts, plus three overlays chosen by theme.
     */
    public void ThreeImage() {

        View viewMain = getLayoutInflater().inflate(R.layout.add_image_3, null);
        rlMainImg.addView(viewMain);
        ig_round4 = viewMain.findViewById(R.id.img_round4);
        ig_round5 = viewMain.findViewById(R.id.img_round5);
        ig_round6 = viewMain.findViewById(R.id.img_round6);

        img_3_1 = viewMain.findViewById(R.id.img1_3);
        img_3_2 = viewMain.findViewById(R.id.img2_3);
        img_3_3 = viewMain.findViewById(R.id.img3_3);

        txt_1_3 = viewMain.findViewById(R.id.txt1_3);
        txt_2_3 = viewMain.findViewById(R.id.txt2_3);
        txt_3_3 = viewMain.findViewById(R.id.txt3_3);

        img_3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img3_1_flag = true;

            }
        });
        img_3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_3_2_flag = true;

            }
        });

        img_3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_3_3_flag = true;

            }
        });

        if (mode) {

            ig_round4.setImageResource(R.drawable.bg_round_leftside_black);
            ig_round5.setImageResource(R.drawable.bg_round_rightsidetop_black);
            ig_round6.setImageResource(R.drawable.bg_round_rightsidebottom_black);

        } else {

            ig_round4.setImageResource(R.drawable.bg_round_leftside);
            ig_round5.setImageResource(R.drawable.bg_round_rightsidetop);
            ig_round6.setImageResource(R.drawable.bg_round_rightsidebottom);
        }

    }

    /**
     * Four slots with their routing flags and hint texts, plus four overlays chosen by theme.
     */
    public void fourImage() {

        View viewMain = getLayoutInflater().inflate(R.layout.add_image_4, null);
        rlMainImg.addView(viewMain);
        ig_round7 = viewMain.findViewById(R.id.img_round7);
        ig_round8 = viewMain.findViewById(R.id.img_round8);
        ig_round9 = viewMain.findViewById(R.id.img_round9);
        ig_round10 = viewMain.findViewById(R.id.img_round10);


        img_4_1 = viewMain.findViewById(R.id.img1_4);
        img_4_2 = viewMain.findViewById(R.id.img2_4);
        img_4_3 = viewMain.findViewById(R.id.img3_4);
        img_4_4 = viewMain.findViewById(R.id.img4_4);

        txt_1_4 = viewMain.findViewById(R.id.txt1_4);
        txt_2_4 = viewMain.findViewById(R.id.txt2_4);
        txt_3_4 = viewMain.findViewById(R.id.txt3_4);
        txt_4_4 = viewMain.findViewById(R.id.txt4_4);

        img_4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_4_1_flag = true;

            }
        });
        img_4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_4_2_flag = true;

            }
        });
        img_4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_4_3_flag = true;

            }
        });
        img_4_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage();
                img_4_4_flag = true;
            }
        });
        if (mode) {
            ig_round7.setImageResource(R.drawable.bg_round_leftsidetop_black);
            ig_round8.setImageResource(R.drawable.bg_round_rightsidetop_black);
            ig_round9.setImageResource(R.drawable.bg_round_leftsidebottom_black);
            ig_round10.setImageResource(R.drawable.bg_round_rightsidebottom_black);

        } else {
            ig_round7.setImageResource(R.drawable.bg_round_leftsidetop);
            ig_round8.setImageResource(R.drawable.bg_round_rightsidetop);
            ig_round9.setImageResource(R.drawable.bg_round_leftsidebottom);
            ig_round10.setImageResource(R.drawable.bg_round_rightsidebottom);
        }
    }


    /**
     * Inflates the video slot; its button opens the system picker for videos on external storage
     * under request code 555, which onActivityResult turns into a thumbnail.
     */
    public void addVideo() {
        View viewMain = getLayoutInflater().inflate(R.layout.layout_add_video, null);
        rlMainImg.addView(viewMain);
        ImageView img_videoRound = viewMain.findViewById(R.id.img_videoRound);
        img_videothumb = viewMain.findViewById(R.id.img_videothumb);
        imgvideo = viewMain.findViewById(R.id.imgvideo);
        imgplay = viewMain.findViewById(R.id.imgplay);

        imgvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, 555);
            }
        });


        if (mode) {

            img_videoRound.setImageResource(R.drawable.bg_round_all_black);

        } else {

            img_videoRound.setImageResource(R.drawable.bg_round_all);
        }
    }


    /**
     * Marks a picture-count option: the chosen one gets the round background and the primary
     * color, the others a null background and black_light.
     */
    public void txtBG(TextView textView, int color, Drawable drawable) {


        textView.setBackground(drawable);
        textView.setTextColor(color);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Loads the two .otf fonts from assets, bold for names and counts and regular for the rest;
     * each call reads the font files again.
     */
    public void iosTypeface() {
        Typeface lfont_regular = Typeface.createFromAsset(getAssets(), "SF-Pro-Text-Regular.otf");
        Typeface lfont_bold = Typeface.createFromAsset(getAssets(), "SF-Pro-Text-Bold.otf");

        txtRetweetabove.setTypeface(lfont_regular);
        txtName.setTypeface(lfont_bold);
        txtUserName.setTypeface(lfont_regular);
        txtTranslateFrom.setTypeface(lfont_regular);
        txtTweetTranslate.setTypeface(lfont_regular);
        txtBio.setTypeface(lfont_regular);
        txtTime.setTypeface(lfont_regular);
        txtDate.setTypeface(lfont_regular);
        txtForOS.setTypeface(lfont_regular);
        txtReTweets.setTypeface(lfont_bold);
        txtLikes.setTypeface(lfont_bold);
        txtNameRetweet.setTypeface(lfont_bold);
        txtNameRetweet2.setTypeface(lfont_bold);

        txtUserNameRetweet.setTypeface(lfont_regular);
        txtUserNameRetweet2.setTypeface(lfont_regular);
        txtDaysAgoRetweet.setTypeface(lfont_regular);
        txtDaysAgoRetweet2.setTypeface(lfont_regular);
        txtReplayinto.setTypeface(lfont_regular);
        txtReplayinto2.setTypeface(lfont_regular);
    }


    /**
     * Same views as iosTypeface, with the Roboto regular and bold fonts.
     */
    public void AndroidTypeface() {
        Typeface lfont_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        Typeface lfont_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");

        txtRetweetabove.setTypeface(lfont_regular);
        txtName.setTypeface(lfont_bold);
        txtUserName.setTypeface(lfont_regular);
        txtTranslateFrom.setTypeface(lfont_regular);
        txtTweetTranslate.setTypeface(lfont_regular);
        txtBio.setTypeface(lfont_regular);
        txtTime.setTypeface(lfont_regular);
        txtDate.setTypeface(lfont_regular);
        txtForOS.setTypeface(lfont_regular);
        txtReTweets.setTypeface(lfont_bold);
        txtLikes.setTypeface(lfont_bold);
        txtNameRetweet.setTypeface(lfont_bold);
        txtNameRetweet2.setTypeface(lfont_bold);

        txtUserNameRetweet.setTypeface(lfont_regular);
        txtUserNameRetweet2.setTypeface(lfont_regular);
        txtDaysAgoRetweet.setTypeface(lfont_regular);
        txtDaysAgoRetweet2.setTypeface(lfont_regular);
        txtReplayinto.setTypeface(lfont_regular);
        txtReplayinto2.setTypeface(lfont_regular);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Coming back from the share chooser or another screen enables sharePost again and resets the
     * more icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        imgMore.setImageResource(R.drawable.ic_arrow_down);
        sharePost.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Kept, like dpDialog, to tell whether a picker from an earlier tap is still showing.
     */
    private TimePickerDialog timePickerDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share and delete items of the shared menu are hidden on this screen.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.navShare).setVisible(false);
        menu.findItem(R.id.navDdelete).setVisible(false);
        return true;
    }

    /**
     * Paths of the last written file: _uri from either task, urlForShareImage from SaveImage and
     * urlForShareImage1 from ShareImage.
     */
    public static String _uri;
    public static String urlForShareImage, urlForShareImage1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navSettings:
                BottomsheetDialogue();
                break;

            case R.id.navPreview:
                // Utl.lastExport records 0 for preview and 1 for save; preview captures
                // synchronously on the main thread and leaves the bitmap in Utils.myBitmap before
                // opening PreviewActivity.
                Utl.lastExport = 0;
                Utils.myBitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
                startActivity(new Intent(getApplicationContext(), PreviewActivity.class));
                break;
            case R.id.navSave:
                Utl.lastExport = 1;
                // Save resets the more icon and runs SaveImage 500 ms later, like the share path.
                imgMore.setImageResource(R.drawable.ic_arrow_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SaveImage().execute();

                    }
                }, 500);//end handler


                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the settings sheet on each opening: a freshly inflated content view, checkboxes set
     * from the screen's current visibility and flags, then listeners. Because the checkboxes are
     * set before their listeners exist, restoring the state does not re-run the toggles or re-add
     * picture layouts. Each setting has a row and a checkbox; a row tap flips the checkbox, which
     * runs the checkbox's listener, and the row handler then runs its own copy of that logic.
     */
    private void BottomsheetDialogue() {
        try {
            // If the sheet is already up, nothing is rebuilt and the flag is only cleared.
            if (mBottomSheetDialog.isShowing()) {
                isBottomSheetDialogShow = true;
            } else {
                isBottomSheetDialogShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isBottomSheetDialogShow) {

            final View view = getLayoutInflater().inflate(R.layout.more_settings, null);

            mBottomSheetDialog.setContentView(view);

            final AppCompatCheckBox cb_showTwitterfor = view.findViewById(R.id.cb_showTwitterfor);
            final AppCompatCheckBox cb_showImages = view.findViewById(R.id.cb_showImages);
            final AppCompatCheckBox cb_showRetweets = view.findViewById(R.id.cb_showRetweets);
            final AppCompatCheckBox cb_showTranslatedFrom = view.findViewById(R.id.cb_showTranslatedFrom);
            final AppCompatCheckBox cb_showVerified = view.findViewById(R.id.cb_showVarified);
            final AppCompatCheckBox cb_onemoreRetweet = view.findViewById(R.id.cb_onemoreRetweet);
            AppCompatCheckBox cb_Darkmode = view.findViewById(R.id.cb_Darkmode);

            LinearLayout ll_imgcount = view.findViewById(R.id.ll_imgcount);
            RelativeLayout rl_add_video = view.findViewById(R.id.rl_add_video);
            TextView txt1 = view.findViewById(R.id.txt1);
            RelativeLayout rlShowVerified_Icon = view.findViewById(R.id.rel_show_verified_icon);
            RelativeLayout rlDarkMode = view.findViewById(R.id.rl_dark_mode);
            TextView txt2 = view.findViewById(R.id.txt2);
            RelativeLayout rl_show_likes = view.findViewById(R.id.rel_show_likes);
            RelativeLayout rlShowTranslatedFrom = view.findViewById(R.id.rel_show_translate_form);
            TextView txt3 = view.findViewById(R.id.txt3);
            RelativeLayout rlShowRetweets = view.findViewById(R.id.rel_show_retweets);
            RelativeLayout rlShowMoreReply = view.findViewById(R.id.rl_show_more_reply);
            AppCompatCheckBox cb_Videoshow = view.findViewById(R.id.cb_Videoshow);

            RelativeLayout rlOnemoretweet = view.findViewById(R.id.rlOnemoretweet);
            RelativeLayout rl_show_twitter_for = view.findViewById(R.id.rl_show_twitter_for);
            TextView txt4 = view.findViewById(R.id.txt4);
            AppCompatCheckBox cb_retweets = view.findViewById(R.id.cb_retweets);
            AppCompatCheckBox cb_showLikes = view.findViewById(R.id.cb_showLikes);
            RelativeLayout rlImage = view.findViewById(R.id.rl_showImage);


            // Missing keys default to isClicked, so before any choice all four read true and the
            // chains below pick the one-picture layout.
            count1 = countBackground.getBoolean("count1", isClicked);
            count2 = countBackground.getBoolean("count2", isClicked);
            count3 = countBackground.getBoolean("count3", isClicked);
            count4 = countBackground.getBoolean("count4", isClicked);

            // Forces the "1" highlight until a larger count has been chosen; when pictures are on,
            // the chain below sets the highlight from the saved count as well.
            if (firstTimeTxtBG) {
                txtBG(txt1, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));

            }

            // restore the image / video selection state
            if (flag_add_image || flag_video_show) {
                // Pictures take precedence over video when both flags are set; with neither set,
                // both boxes are unchecked and the count row hidden.
                if (flag_add_image) {
                    cb_showImages.setChecked(true);

                    ll_imgcount.setVisibility(View.VISIBLE);
                    cb_Videoshow.setChecked(false);
                    if (count1) {

                        txtBG(txt1, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);

                    } else if (count2) {

                        txtBG(txt2, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);

                    } else if (count3) {

                        txtBG(txt3, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);
                    } else if (count4) {

                        txtBG(txt4, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);

                    }
                } else {
                    cb_showImages.setChecked(false);
                    ll_imgcount.setVisibility(View.GONE);
                    cb_Videoshow.setChecked(true);

                }
            } else {


                cb_showImages.setChecked(false);
                ll_imgcount.setVisibility(View.GONE);
                cb_Videoshow.setChecked(false);


            }
            //*********** CHECKBOX Settings ******/
            if (isCheck) {
                cb_onemoreRetweet.setChecked(true);
            } else {
                cb_onemoreRetweet.setChecked(false);

            }


            // Restored from mode, the theme actually applied.
            if (mode) {
                cb_Darkmode.setChecked(true);
            } else {
                cb_Darkmode.setChecked(false);
            }


            // Most boxes are read back from the views themselves, so they match the screen even
            // after changes made elsewhere, such as the comment icon hiding the reply block.
            if (txtTweetTranslate.getVisibility() == View.VISIBLE) {
                cb_showTranslatedFrom.setChecked(true);

            } else {
                cb_showTranslatedFrom.setChecked(false);
            }

            if (txtForOS.getVisibility() == View.VISIBLE) {
                cb_showTwitterfor.setChecked(true);

            }

            if (imgVerified.getVisibility() == View.VISIBLE) {
                cb_showVerified.setChecked(true);

            } else {
                cb_showVerified.setChecked(false);

            }

            if (rlRetweetMain.getVisibility() == View.VISIBLE) {
                cb_showRetweets.setChecked(true);

            } else {
                cb_showRetweets.setChecked(false);

            }

            if (txtLikes.getVisibility() == View.VISIBLE) {
                cb_showLikes.setChecked(true);

            } else {
                cb_showLikes.setChecked(false);

            }

            if (txtRetweetText.getVisibility() == View.VISIBLE) {
                cb_retweets.setChecked(true);

            } else {
                cb_retweets.setChecked(false);

            }
            //************** CHECKBOX OnCLICK *********************/
            rl_show_twitter_for.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row flips its checkbox, whose listener already sets the label and its
                    // dot; the lines below set the same visibility again.
                    if (!cb_showTwitterfor.isChecked()) {
                        cb_showTwitterfor.setChecked(true);
                    } else {
                        cb_showTwitterfor.setChecked(false);
                    }

                    if (cb_showTwitterfor.isChecked()) {
                        txtdatedot.setVisibility(View.VISIBLE);
                        txtForOS.setVisibility(View.VISIBLE);

                    } else {
                        txtdatedot.setVisibility(View.GONE);
                        txtForOS.setVisibility(View.GONE);

                    }


                }
            });

            cb_showTwitterfor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        txtdatedot.setVisibility(View.VISIBLE);
                        txtForOS.setVisibility(View.VISIBLE);

                    } else {
                        txtdatedot.setVisibility(View.GONE);
                        txtForOS.setVisibility(View.GONE);
                    }
                }
            });

            rlOnemoretweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The second reply block's visibility and isCheck follow this box.
                    if (!cb_onemoreRetweet.isChecked()) {
                        cb_onemoreRetweet.setChecked(true);
                    } else {
                        cb_onemoreRetweet.setChecked(false);
                    }

                    if (cb_onemoreRetweet.isChecked()) {

                        rlRetweetMain2.setVisibility(View.VISIBLE);
                        isCheck = true;
                    } else {

                        rlRetweetMain2.setVisibility(View.GONE);
                        isCheck = false;
                    }


                }
            });


            cb_onemoreRetweet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {

                        rlRetweetMain2.setVisibility(View.VISIBLE);
                        isCheck = true;
                    } else {

                        rlRetweetMain2.setVisibility(View.GONE);
                        isCheck = false;
                    }
                }
            });


            rlShowMoreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cb_showRetweets.isChecked()) {
                        cb_showRetweets.setChecked(true);
                    } else {
                        cb_showRetweets.setChecked(false);
                    }

                    // viewTime is hidden only when the reply block is off and the like count is
                    // hidden too.
                    if (cb_showRetweets.isChecked()) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);
                        rlRetweetMain.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_showRetweets.isChecked() && txtLikes.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }

                        rlRetweetMain.setVisibility(View.GONE);
                    }
                }
            });


            cb_showRetweets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking also shows the retweet count and its label; unchecking hides only
                    // the reply block and leaves the count as it is.
                    if (cb_showRetweets.isChecked()) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);
                        txtReTweets.setVisibility(View.VISIBLE);
                        rlRetweetMain.setVisibility(View.VISIBLE);
                        txtRetweetText.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_showRetweets.isChecked() && txtLikes.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }
                        rlRetweetMain.setVisibility(View.GONE);
                    }
                }
            });

            rlImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checking pictures clears the video flag and box and inflates the layout for
                    // the saved count; unchecking empties and hides rlMainImg, dropping any
                    // pictures cropped so far.
                    if (!cb_showImages.isChecked()) {
                        cb_showImages.setChecked(true);
                    } else {
                        cb_showImages.setChecked(false);
                    }

                    if (cb_showImages.isChecked()) {

                        flag_add_image = true;

                        flag_video_show = false;
                        cb_Videoshow.setChecked(false);
                    }

                    if (cb_showImages.isChecked()) {
                        ll_imgcount.setVisibility(View.VISIBLE);
                        rlMainImg.setVisibility(View.VISIBLE);
                        if (count1) {
                            oneImage();
                            txtBG(txt1, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count2) {
                            twoImage();
                            txtBG(txt2, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count3) {
                            ThreeImage();
                            txtBG(txt3, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count4) {
                            fourImage();
                            txtBG(txt4, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);

                        }

                    } else {
                        flag_add_image = false;

                        ll_imgcount.setVisibility(View.GONE);
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.GONE);


                    }

                }
            });//rl visible and invisible

            cb_showImages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Unchecking the video box from here runs its listener, which empties
                    // rlMainImg and clears flag_video_show before this listener adds the picture
                    // layout.
                    if (b) {
                        flag_add_image = true;

                        flag_video_show = false;
                        cb_Videoshow.setChecked(false);
                    }

                    if (b) {

                        ll_imgcount.setVisibility(View.VISIBLE);
                        rlMainImg.setVisibility(View.VISIBLE);
                        if (count1) {
                            oneImage();
                            txtBG(txt1, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count2) {
                            twoImage();
                            txtBG(txt2, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count3) {
                            ThreeImage();
                            txtBG(txt3, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        } else if (count4) {
                            fourImage();
                            txtBG(txt4, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                            txtBG(txt1, getResources().getColor(R.color.black_light), null);
                            txtBG(txt2, getResources().getColor(R.color.black_light), null);
                            txtBG(txt3, getResources().getColor(R.color.black_light), null);

                        }

                    } else {
                        flag_add_image = false;

                        ll_imgcount.setVisibility(View.GONE);
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.GONE);

                    }

                }
            });

            rl_add_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Row counterpart of the video checkbox listener below.
                    if (!cb_Videoshow.isChecked()) {
                        cb_Videoshow.setChecked(true);
                    } else {
                        cb_Videoshow.setChecked(false);
                    }

                    if (cb_Videoshow.isChecked()) {
                        cb_showImages.setChecked(false);
                        ll_imgcount.setVisibility(View.GONE);
                    }

                    if (cb_Videoshow.isChecked()) {
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.VISIBLE);
                        flag_video_show = true;
                        flag_add_image = false;
                        addVideo();
                    } else {
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.GONE);

                        flag_video_show = false;
                    }

                }
            });
            cb_Videoshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Unchecking the picture box first runs its listener, which empties rlMainImg
                    // and clears flag_add_image; this listener then clears rlMainImg again and
                    // adds the video slot.
                    if (b) {
                        cb_showImages.setChecked(false);
                        ll_imgcount.setVisibility(View.GONE);
                    }

                    if (b) {
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.VISIBLE);
                        flag_video_show = true;
                        flag_add_image = false;
                        addVideo();
                    } else {
                        rlMainImg.removeAllViews();
                        rlMainImg.setVisibility(View.GONE);
                        flag_video_show = false;
                    }

                }
            });
            rlShowRetweets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cb_retweets.isChecked()) {
                        cb_retweets.setChecked(true);
                    } else {
                        cb_retweets.setChecked(false);
                    }

                    // Retweet count and its label show and hide together; viewTime hides only when
                    // the likes are off as well.
                    if (cb_retweets.isChecked()) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);
                        txtRetweetText.setVisibility(View.VISIBLE);
                        txtReTweets.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_showLikes.isChecked() && txtLikes.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }
                        txtRetweetText.setVisibility(View.GONE);
                        txtReTweets.setVisibility(View.GONE);

                    }

                }
            });


            cb_retweets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);
                        txtRetweetText.setVisibility(View.VISIBLE);
                        txtReTweets.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_showLikes.isChecked() && txtLikes.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }

                        txtRetweetText.setVisibility(View.GONE);
                        txtReTweets.setVisibility(View.GONE);
                    }
                }
            });

            rl_show_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cb_showLikes.isChecked()) {
                        cb_showLikes.setChecked(true);
                    } else {
                        cb_showLikes.setChecked(false);
                    }

                    // Likes mirror the retweet count: viewTime hides only when the retweet box is
                    // off and its count hidden.
                    if (cb_showLikes.isChecked()) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);

                        txtLikes.setVisibility(View.VISIBLE);
                        txtLikeText.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_retweets.isChecked() && txtReTweets.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }
                        txtLikes.setVisibility(View.GONE);
                        txtLikeText.setVisibility(View.GONE);
                    }

                }
            });
            cb_showLikes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        findViewById(R.id.viewTime).setVisibility(View.VISIBLE);

                        txtLikes.setVisibility(View.VISIBLE);
                        txtLikeText.setVisibility(View.VISIBLE);
                    } else {
                        if (!cb_retweets.isChecked() && txtReTweets.getVisibility() == View.GONE) {

                            findViewById(R.id.viewTime).setVisibility(View.GONE);
                        }
                        txtLikes.setVisibility(View.GONE);
                        txtLikeText.setVisibility(View.GONE);
                    }
                }
            });

            rlShowTranslatedFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cb_showTranslatedFrom.isChecked()) {
                        cb_showTranslatedFrom.setChecked(true);
                    } else {
                        cb_showTranslatedFrom.setChecked(false);
                    }

                    // The "translated from" label and the translation text show and hide together.
                    if (cb_showTranslatedFrom.isChecked()) {
                        txtTranslateFrom.setVisibility(View.VISIBLE);
                        txtTweetTranslate.setVisibility(View.VISIBLE);
                    } else {
                        txtTranslateFrom.setVisibility(View.GONE);
                        txtTweetTranslate.setVisibility(View.GONE);

                    }

                }
            });
            cb_showTranslatedFrom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        txtTranslateFrom.setVisibility(View.VISIBLE);
                        txtTweetTranslate.setVisibility(View.VISIBLE);
                    } else {
                        txtTranslateFrom.setVisibility(View.GONE);
                        txtTweetTranslate.setVisibility(View.GONE);
                    }
                }
            });

            rlShowVerified_Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cb_showVerified.isChecked()) {
                        cb_showVerified.setChecked(true);
                    } else {
                        cb_showVerified.setChecked(false);
                    }

                    // The verified badge follows the checkbox.
                    if (cb_showVerified.isChecked()) {
                        imgVerified.setVisibility(View.VISIBLE);
                    } else {
                        imgVerified.setVisibility(View.GONE);
                    }


                }
            });
            cb_showVerified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        imgVerified.setVisibility(View.VISIBLE);
                    } else {
                        imgVerified.setVisibility(View.GONE);
                    }
                }
            });

            rlDarkMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Switching theme in either direction first hides the picture and video area
                    // and unchecks both boxes, whose listeners empty rlMainImg if they were on; a
                    // section turned on again afterwards is inflated with the new theme's
                    // overlays.
                    rlMainImg.setVisibility(View.GONE);
                    ll_imgcount.setVisibility(View.GONE);
                    cb_Videoshow.setChecked(false);
                    cb_showImages.setChecked(false);

                    if (!cb_Darkmode.isChecked()) {
                        cb_Darkmode.setChecked(true);
                    } else {
                        cb_Darkmode.setChecked(false);
                    }
                    if (cb_Darkmode.isChecked()) {
                        PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).edit().putBoolean("darkmode", true).apply();
                        // The choice is written under "darkmode" and read straight back; apply
                        // updates the in-memory preferences at once, so the read returns the new
                        // value.
                        mode = PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).getBoolean("darkmode", false);

                        darkMode();
                    } else {


                        LightMode();
                        PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).edit().putBoolean("darkmode", false).apply();
                        mode = PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).getBoolean("darkmode", false);
                    }


                }
            });
            cb_Darkmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                    rlMainImg.setVisibility(View.GONE);
                    ll_imgcount.setVisibility(View.GONE);
                    cb_Videoshow.setChecked(false);
                    cb_showImages.setChecked(false);

                    if (b) {
                        PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).edit().putBoolean("darkmode", true).apply();
                        mode = PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).getBoolean("darkmode", false);

                        darkMode();
                    } else {

                        LightMode();
                        PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).edit().putBoolean("darkmode", false).apply();
                        mode = PreferenceManager.getDefaultSharedPreferences(FaketweetActivity.this).getBoolean("darkmode", false);
                    }
                }
            });


            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a count empties rlMainImg, saves the choice with commit, which
                    // writes synchronously, updates count1 to count4, moves the highlight and
                    // inflates the matching layout, so pictures in the previous layout are
                    // dropped.
                    if (isClicked) {
                        rlMainImg.removeAllViews();

                        countEditor.putBoolean("count1", isClicked);
                        countEditor.putBoolean("count2", false);
                        countEditor.putBoolean("count3", false);
                        countEditor.putBoolean("count4", false);

                        countEditor.commit();
                        // The fields follow the saved choice, so turning pictures off and on again
                        // in this sheet adds the same layout.
                        count1 = isClicked;
                        count2 = false;
                        count3 = false;
                        count4 = false;

                        txtBG(txt1, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);
                        oneImage();

                    } else {
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                    }

                }
            });


            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClicked) {
                        rlMainImg.removeAllViews();

                        countEditor.putBoolean("count1", false);
                        countEditor.putBoolean("count2", isClicked);
                        countEditor.putBoolean("count3", false);
                        countEditor.putBoolean("count4", false);

                        countEditor.commit();
                        count1 = false;
                        count2 = isClicked;
                        count3 = false;
                        count4 = false;


                        txtBG(txt2, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);
                        twoImage();

                        // From here on, opening the sheet no longer forces the "1" highlight.
                        firstTimeTxtBG = false;
                    } else {
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                    }


                }
            });
            txt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClicked) {
                        rlMainImg.removeAllViews();

                        countEditor.putBoolean("count1", false);
                        countEditor.putBoolean("count2", false);
                        countEditor.putBoolean("count3", isClicked);
                        countEditor.putBoolean("count4", false);

                        countEditor.commit();
                        count1 = false;
                        count2 = false;
                        count3 = isClicked;
                        count4 = false;

                        txtBG(txt3, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt4, getResources().getColor(R.color.black_light), null);

                        ThreeImage();

                        firstTimeTxtBG = false;
                    } else {

                        txtBG(txt3, getResources().getColor(R.color.black_light), null);
                    }
                }
            });
            txt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClicked) {
                        rlMainImg.removeAllViews();

                        countEditor.putBoolean("count1", false);
                        countEditor.putBoolean("count2", false);
                        countEditor.putBoolean("count3", false);
                        countEditor.putBoolean("count4", isClicked);

                        countEditor.commit();
                        count1 = false;
                        count2 = false;
                        count3 = false;
                        count4 = isClicked;


                        txtBG(txt4, getResources().getColor(R.color.colorPrimary), getResources().getDrawable(R.drawable.ic_round_24dp));
                        txtBG(txt1, getResources().getColor(R.color.black_light), null);
                        txtBG(txt2, getResources().getColor(R.color.black_light), null);
                        txtBG(txt3, getResources().getColor(R.color.black_light), null);

                        fourImage();

                        firstTimeTxtBG = false;
                    } else {

                        txtBG(txt4, getResources().getColor(R.color.black_light), null);
                    }

                }
            });
            // The flag is set after show, though the next call re-reads isShowing anyway.
            mBottomSheetDialog.show();
            isBottomSheetDialogShow = true;
        } else {
            isBottomSheetDialogShow = false;
        }
    }

}
