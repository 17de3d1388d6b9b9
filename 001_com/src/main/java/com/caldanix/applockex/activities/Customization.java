/*
 * Shows a live preview of the lock screen so the user can change its colors, background, optional
 * elements and pattern dot style. It inflates the pin layout, which holds both the keypad and the
 * pattern view, and shows one or the other through setLockScreen. Choices made through the action
 * bar actions, dialogs 1 to 4 and the color picker are written to the default SharedPreferences.
 * While the activity is started it listens for preference changes, so every write re-runs the
 * static applyTheme over the whole screen. The activity finishes itself on stop while finishOnStop
 * is true. It also registers a receiver for the FINISH_CUSTOMIZATION broadcast.
 */
package com.caldanix.applockex.activities;

import afzkl.development.mColorPicker.views.ColorPanelView;
import afzkl.development.mColorPicker.views.ColorPickerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldanix.applockex.LockButton;
import com.caldanix.applockex.LockImageButton;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ThemeResources;
import com.caldanix.applockex.ui.lockpattern.LockPatternView;
import com.markupartist.android.widget.ActionBar;

import java.io.File;

public class Customization extends Activity implements ColorPickerView.OnColorChangedListener,
    SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

  @Override
  public final void onColorChanged(int color) {
    // The fields keep a slightly translucent copy, the preference keeps the picked color.
    int argb = Color.argb(0xEE, Color.red(color), Color.green(color), Color.blue(color));
    // colorTarget selects the slot: for example, picking 0xFF336699 with target 0 sets keypadColor
    // to 0xEE336699 and stores color_keypad as 0xFF336699. Any other target changes nothing but
    // still commits.
    if (colorTarget == 1) hintColor = argb; else if (colorTarget == 0) keypadColor = argb; else if (colorTarget == 2) keyColor = argb;
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
    if (colorTarget == 1) edit.putInt("color_hint", color); else if (colorTarget == 0) edit.putInt("color_keypad", color); else if (colorTarget == 2) edit.putInt("color_key", color);
    // The commit fires onSharedPreferenceChanged, which re-applies the theme so the preview
    // updates immediately.
    edit.commit();
  }

  /**
   * pin and pat are View visibility values; a visible pin screen gets the pin title.
   */
  protected void setLockScreen(final int pin, final int pat) {
    // Rebuilding the actions from scratch on every call keeps repeated switches from adding
    // duplicates; the dots action is only present on the pattern screen.
    actionBar.removeAllActions();
    actionBar.addAction(toggleAction);
    actionBar.addAction(backgroundAction);
    actionBar.addAction(colorAction);
    findViewById(R.id.pin).setVisibility(pin);
    findViewById(R.id.pattern).setVisibility(pat);
    TextView tv = (TextView) findViewById(R.id.lcdtxt);
    if (pin == View.VISIBLE) {
      actionBar.removeAction(dotsAction);
      actionBar.setTitle(R.string.pin_screen);
    } else {
      actionBar.addAction(dotsAction);
      actionBar.setTitle(R.string.pattern_screen);
    }
    tv.setText(R.string.app_name);

  }

  /**
   * Reset to true in every onStart; while it is true, onStop finishes the activity, so code that
   * leaves the screen open must clear it before the stop.
   */
  boolean finishOnStop = true;

  private ThemeResources themeHelper = null;

  private ActionBar actionBar;
  /**
   * Each action object holds a reference back to this activity and acts on it when tapped.
   */
  private ActionBar.Action dotsAction = new DotsAction(this);

  private ActionBar.Action toggleAction = new ToggleAction(this);
  private ActionBar.Action backgroundAction = new BackgroundAction(this);

  private ActionBar.Action colorAction = new ColorAction(this);

  SharedPreferences preferences;

  AlertDialog optionsDialog = null;
  AlertDialog colorDialog = null;

  // 1 = hint text color, 0 = keypad color, 2 = key text color
  int colorTarget = 1;
  /**
   * These defaults are replaced in onCreate.
   */
  int hintColor = 0;
  int keypadColor = Color.parseColor("#ffcccccc");
  int keyColor = Color.WHITE;

  /**
   * txt_bg 0 gives the four pin boxes the platform edit-box background; any other value gives the
   * transparent one.
   */
  private static void setPinBoxBackground(int txtBgType, Activity act) {
    int[] ids = { R.id.userpass1, R.id.userpass2, R.id.userpass3, R.id.userpass4 };
    for (int id : ids) {
      View b = act.findViewById(id);
      if (txtBgType == 0) {
        b.setBackgroundResource(android.R.drawable.editbox_background);
      } else {
        b.setBackgroundResource(R.drawable.txt_bg_trans);
      }
    }
  }

  /**
   * key styles the keypad and pat styles the pattern screen. The lcd, lcdtxt, hint and wallpaper
   * views must exist in the activity's layout, and with key all twelve keypad ids as well, because
   * those lookups are used without null checks. Pattern buttons are null-checked.
   */
  public static void applyTheme(final SharedPreferences prefs, final Activity activity, final ThemeResources themeHelper, final int hintColor, boolean key, boolean pat) {
    try {
      // On API levels from ECLAIR_0_1 the window is made transparent and shows the system
      // wallpaper; a failure to parse the SDK string is only logged.
      if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_0_1) {
        Window w = activity.getWindow();
        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.getAttributes().flags |= WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    int appIconSize = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    // The keypad tint is read from preferences here, not from the caller, with the same light gray
    // default as Customization uses.
    final int keypadColor = prefs.getInt("color_keypad", Color.parseColor("#ffcccccc"));
    TextView tv = (TextView) activity.findViewById(R.id.lcdtxt);
    View v = activity.findViewById(R.id.lcd);
    v.setBackgroundDrawable(themeHelper.getDrawable("voice_ime_background"));
    // Only the default theme is tinted; MULTIPLY darkens the theme drawable by the keypad color
    // rather than replacing it.
    if (themeHelper.isDefaultTheme()) {
      v.getBackground().setColorFilter(keypadColor, PorterDuff.Mode.MULTIPLY);
    }
    if (prefs.getBoolean("showicon", true)) {
      try {
        Drawable icon = activity.getResources().getDrawable(R.drawable.icon);
        icon.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
        // Bounds are set to the platform app icon size so the icon matches launcher icons; any
        // failure leaves the title without an icon.
        icon.setBounds(0, 0, appIconSize, appIconSize);
        tv.setCompoundDrawables(icon, null, null, null);
      }catch(Exception e) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        e.printStackTrace();
      }
    } else {
      tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    TextView hint = (TextView) activity.findViewById(R.id.hint);
    hint.setTextColor(hintColor);
    hint.setVisibility(prefs.getBoolean("showhint", true) ? View.VISIBLE : View.INVISIBLE);
    View wpView = activity.findViewById(R.id.wallpaper);
    // Background type 0 uses the theme drawable, 1 the system wallpaper and 2 the user's file for
    // the current orientation; other values leave the background as it is.
    int bgType = prefs.getInt("wallpaper_type", 0);
    if (bgType == 0) {
      wpView.setBackgroundDrawable(themeHelper.getDrawable("keyboard_background"));
    }else if (bgType == 1) {
      try {
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_0_1) {
          // The window shows the system wallpaper behind a transparent view.
          wpView.setBackgroundDrawable(null);
          wpView.setBackgroundColor(Color.TRANSPARENT);
        }else
          wpView.setBackgroundDrawable(activity.getWallpaper());
      }catch(final Exception e) {
      }
    }else if (bgType == 2) {
      File portraitBg = BackgroundPreference.getBackgroundFile(activity, activity.getResources().getConfiguration().orientation);
      // A missing or unreadable custom image falls back to plain black.
      if (portraitBg.exists() && portraitBg.canRead()) {
        wpView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(portraitBg.getAbsolutePath())));
      } else {
        wpView.setBackgroundColor(Color.BLACK);
      }
    }
    if (key) {
      setPinBoxBackground(prefs.getInt("txt_bg", 0), activity);
      int[] buttons = { R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9, R.id.edit, R.id.clear };
      int txtColor = themeHelper.getColor("text_color");
      // Themes without an alternate text color use the normal text color for the edit and clear
      // keys too.
      int txtColor2 = themeHelper.hasColor("text_alt_color") ? themeHelper.getColor("text_alt_color") : themeHelper.getColor("text_color");
      for (int button : buttons) {
        // Edit and clear are the keys in lock mode that use the alternate color, but a stored
        // color_key overrides both colors for every key.
        boolean lm = button == R.id.edit || button == R.id.clear;
        View b = activity.findViewById(button);
        int color = prefs.getInt("color_key", lm ? txtColor2 : txtColor);
        // The clear key is cast to LockImageButton and all other keys to LockButton, so the layout
        // must use those types for these ids.
        if (button != R.id.clear) {
          ((LockButton) b).setLockMode(lm);
          ((LockButton) b).setTextColor(color);
          // The text shadow is removed from keys whose text color is not dark.
          if (!com.caldanix.applockex.Utils.isDarkColor(color)) {
            ((LockButton) b).setShadowLayer(0, 0, 0, Color.TRANSPARENT);
          }
        } else {
          ((LockImageButton) b).setImageDrawable(themeHelper.getDrawable("sym_keyboard_delete"));
        }
        // The default theme tints the existing key background; theme type 0 uses one key drawable
        // for all keys, while other types use the alternate drawable for lock-mode keys.
        if (themeHelper.isDefaultTheme()) {
          b.getBackground().setColorFilter(keypadColor, PorterDuff.Mode.MULTIPLY);
        } else {
          if (themeHelper.getThemeType() == 0) {
            b.setBackgroundDrawable(themeHelper.getDrawable("btn_keyboard_key"));
            if (button != R.id.clear) {
              ((LockButton) b).setLockMode(lm);
            } else {
              ((LockImageButton) b).setLockMode(lm); 
            }
          } else 
            b.setBackgroundDrawable(themeHelper.getDrawable(lm ? "btn_keyboard_key_alt" : "btn_keyboard_key"));
        }
      }
    }
    if (pat) {
      final LockPatternView lpv = (LockPatternView) activity.findViewById(R.id.alp_lpa_lockPattern);
      // The pattern view re-reads its design and is redrawn so style changes show without
      // recreating the activity.
      lpv.refreshDesign();
      lpv.invalidate();
      int[] buttons2 = { R.id.help, R.id.alp_lpa_button_cancel, R.id.alp_lpa_button_confirm };
      for (int button : buttons2) {
        View b = activity.findViewById(button);
        if (b != null) {
          if (themeHelper.isDefaultTheme()) {
            Drawable d = b.getBackground();
            if (d != null) d.setColorFilter(keypadColor, PorterDuff.Mode.MULTIPLY);
          } else { 
            if (themeHelper.getThemeType() == 0) 
              b.setBackgroundDrawable(themeHelper.getDrawable("btn_keyboard_key"));
            else 
              b.setBackgroundDrawable(themeHelper.getDrawable("btn_keyboard_key")); 
          }
        }
      }
    }
  }

  static void showOptionsDialog(Customization customization) {
    if (customization.optionsDialog != null) {
      try {
        customization.optionsDialog.dismiss();
      } catch (Exception e) {
      }
      customization.optionsDialog = null;
    }
    // The checked flags follow the item order: showicon, showhint, and txt_bg equal to 0, so "Pin
    // entry" checked means the edit-box background.
    boolean[] checked = { customization.preferences.getBoolean("showicon", true), customization.preferences.getBoolean("showhint", true),
        customization.preferences.getInt("txt_bg", 0) == 0 };
    customization.optionsDialog = new AlertDialog.Builder(customization).setTitle("Show...")
        .setMultiChoiceItems(new String[] { "App icon", "Password hint", "Pin entry" }, checked, new OptionsMultiChoiceListener(customization))
        .setPositiveButton(R.string.ok, null).create();
    customization.optionsDialog.show();
  }

  static void showColorPicker(Customization customization, int color) {
    if (customization.colorDialog != null) {
      try {
        customization.colorDialog.dismiss();
      } catch (Exception e) {
      }
      customization.colorDialog = null;
    }
    // The old panel keeps the starting color while ColorPanelChangeListener updates the new panel
    // during drags; only the OK listener, which gets the picker, acts on the choice, and Cancel
    // discards it.
    View layout = customization.getLayoutInflater().inflate(R.layout.color_picker, null);
    ColorPickerView picker = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
    ColorPanelView oldPanel = (ColorPanelView) layout.findViewById(R.id.old_color_panel);
    ColorPanelView newPanel = (ColorPanelView) layout.findViewById(R.id.new_color_panel);
    picker.setColor(color);
    oldPanel.setColor(color);
    newPanel.setColor(color);
    picker.setOnColorChangedListener(new ColorPanelChangeListener(customization, newPanel));
    customization.colorDialog = new AlertDialog.Builder(customization).setTitle(R.string.pick_a_color).setView(layout)
        .setPositiveButton(R.string.ok, new ColorPickerConfirmListener(customization, picker)).setNegativeButton(R.string.cancel, null)
        .create();
    customization.colorDialog.show();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Managed dialogs are built once per id and then reused, so the dot design selection in dialog
    // 4 reflects the preference at first creation.
    if (id == 1)
      return new AlertDialog.Builder(this).setTitle("Set...").setItems(new String[] { "color", "key text color", "hint text color" }, new ColorChoiceListener(this)).setPositiveButton(R.string.cancel, null).create();
    else if (id == 2)
      return new AlertDialog.Builder(this).setTitle("Background...").setItems(new String[] { getString(R.string.use_default), getString(R.string.use_wallpaper), getString(R.string.use_my_own) }, new WallpaperTypeListener(this)).setPositiveButton(R.string.ok, null).create();
    else if (id == 3)
      return new AlertDialog.Builder(this).setTitle("Customize...").setItems(new String[] { getString(R.string.pin_screen), getString(R.string.pattern_screen) }, new VisibilityListener(this)).setPositiveButton(R.string.ok, null).create();
    else if (id == 4) {
      String dotDesign = preferences.getString("dot_design", "dots");
      // "holo" maps to item 1, "droid" to item 2, and any other value, including the default
      // "dots", to item 0.
      int selected = "holo".equals(dotDesign) ? 1 : "droid".equals(dotDesign) ? 2 : 0;
      return new AlertDialog.Builder(this).setTitle("Dots design...").setSingleChoiceItems(new String[] { "default", "holo", "droid" }, selected, new DotDesignListener(this)).setPositiveButton(R.string.ok, null).create();
    }
    return super.onCreateDialog(id);

  }

  /**
   * Matches only the FINISH_CUSTOMIZATION action and is public so broadcasts can target this
   * screen.
   */
  public static final IntentFilter finishFilter;

  static {
    finishFilter = new IntentFilter();
    finishFilter.addAction("com.caldanix.applockex.FINISH_CUSTOMIZATION");
  }

  private FinishReceiver finishReceiver = new FinishReceiver(this);

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.pin);
    actionBar = (ActionBar) this.findViewById(R.id.actionbar);

    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeAction(new CustomizationHomeAction(this));
    findViewById(R.id.actionbar_title).setOnClickListener(new ShowDialog3Listener(this));
    findViewById(R.id.actionbar_title).setBackgroundResource(R.drawable.dropdown_ic_arrow_pressed_holo_light);
    // A missing lock_type counts as "pin", so the pin screen is shown unless the pattern type is
    // stored.
    if ("pin".equals(preferences.getString("lock_type", "pin"))) { 
      setLockScreen(View.VISIBLE, View.GONE);
    } else{
      setLockScreen(View.GONE, View.VISIBLE);
    }

    themeHelper = new ThemeResources(this);
    // The stored colors are loaded opaque, without the 0xEE alpha that onColorChanged applies.
    hintColor = preferences.getInt("color_hint", 0xFFFFFFFF);
    keypadColor = preferences.getInt("color_keypad", Color.parseColor("#ffcccccc"));
    keyColor = preferences.getInt("color_key", 0xFFFFFFFF);
    // Registered here and unregistered in onDestroy, where an already-unregistered receiver is
    // ignored.
    registerReceiver(finishReceiver, finishFilter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      unregisterReceiver(finishReceiver);
    } catch (Exception e) {
    }
  }

  protected void onStart() {
    super.onStart();
    // The listener is active only between onStart and onStop, so preference writes made while
    // stopped do not re-theme until the next full apply below.
    preferences.registerOnSharedPreferenceChangeListener(this);
    finishOnStop = true;
    applyTheme(preferences, this, themeHelper, hintColor, true, true);
  }

  protected void onStop() {
    super.onStop();
    PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    // Finishing here means leaving the screen ends it unless finishOnStop was cleared; open
    // dialogs are then dismissed so none outlive the activity.
    if (finishOnStop) this.finish();
    if (colorDialog != null) {
      try {
        colorDialog.dismiss();
      } catch (Exception e) {
      }
      colorDialog = null;
    }
    if (optionsDialog != null) {
      try {
        optionsDialog.dismiss();
      } catch (Exception e) {
      }
      optionsDialog = null;
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Any key change re-applies the whole theme; the key itself is ignored.
    applyTheme(preferences, this, themeHelper, hintColor, true, true);
  } 

  @Override
  public void onClick(final View v) {
  }
}
