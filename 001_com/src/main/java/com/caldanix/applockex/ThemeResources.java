/*
 * Looks up drawables and colors from the theme package chosen in preferences, falling back to this
 * app's own resources. The constructor loads the theme's resources. For themes that mark the new
 * format, it also instantiates the theme's content provider inside a wrapped context and reads a
 * name-override table from it. getDrawable and getColor first rename requested names for older
 * theme types, and getDrawable then applies the overrides. Both try the theme package before the
 * app package.
 */
package com.caldanix.applockex;

import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Config;

import java.util.HashMap;
import java.util.Map;

public final class ThemeResources {
	private String themePackage;
	private Resources themeResources;
	private Resources appResources;
	private String packageName; 
	private Context context;
	/**
	 * Read from preferences. 1 is the default and is forced when the theme package can't be
	 * loaded, while 0 and 4 turn on legacy name mappings.
	 */
	private int themeType = 1;
	private boolean hasNewFormat;
	/**
	 * Maps a requested drawable name to the theme's replacement name; it is filled only for
	 * new-format themes.
	 */
	private Map overrides = new HashMap();
	boolean isDefaultTheme = false;

	public ThemeResources(Context context) {
		this.context = context;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String theme = prefs.getString("theme_pname", context.getPackageName());
		this.themePackage = theme;
		this.themeType = prefs.getInt("theme_type", 1);
		
		try {
			themeResources = context.getPackageManager().getResourcesForApplication(theme);
		} catch (Exception e) {
			themeResources = context.getResources();
			this.themeType = 1;
		}
		
		// The new format is marked by the theme defining a bool resource named newformat2.
		hasNewFormat = themeResources != null
				&& themeResources.getIdentifier("newformat2", "bool", theme) != 0;
		
		try {
			if (hasNewFormat) {
				overrides.clear();
				ProviderInfo provider = context.getPackageManager().resolveContentProvider(theme, 0);
				if (provider != null) {
					// Loading with included code lets the provider class from the theme's package
					// be instantiated here.
					Context packageCtx = context.createPackageContext(theme,
							Context.CONTEXT_IGNORE_SECURITY
							| Context.CONTEXT_INCLUDE_CODE);
					// The provider is attached to the wrapper, so its package manager calls go
					// through HidingPackageManager.
					Context wrappedCtx = new ThemeContextWrapper(this, packageCtx);
					ClassLoader cl = wrappedCtx.getClassLoader();
					ContentProvider cp = (ContentProvider) cl.loadClass(provider.name).newInstance();
					cp.attachInfo(wrappedCtx, provider);
					Cursor cursor = cp.query(Uri.parse("content://" + theme), new String[0], null, null, null);
					try {
						while(cursor.moveToNext()) {
							// Column 0 is the requested name and column 1 its replacement; a
							// repeated key keeps its last row.
							overrides.put(cursor.getString(0), cursor.getString(1));
						}
					} finally {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			// A failure here leaves overrides empty or partly filled, and the theme stays usable.
			e.printStackTrace();
		}
		
		packageName = context.getPackageName();
		// True when the preference is unset or names this app itself.
		isDefaultTheme = packageName.equals(themePackage);
		try {
			appResources = context.getPackageManager().getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			if (Config.DEBUG) e.printStackTrace();
 		}
	}

	/**
	 * Returns false on any lookup exception as well as on a missing resource.
	 */
	private boolean hasDrawable(String name) {
		boolean found = false;
		try {
			Resources pRes = themeResources;
			String pPackageName = themePackage;
			found = pRes.getIdentifier(name, "drawable", pPackageName) != 0;
		} catch (Exception e) {	}
		return found;
	}
	
	public boolean isDefaultTheme() {
		return isDefaultTheme;
	}
	
	public boolean hasColor(String name) {
		boolean found = false;
		try {
			Resources pRes = themeResources;
			String pPackageName = themePackage;
			found = pRes.getIdentifier(name, "color", pPackageName) != 0;
		} catch (Exception e) {	}
		return found;
	}

	public int getThemeType() {
		return themeType;
	}
	
	public Drawable getDrawable(String name) {
		Drawable result = null;
		// Type 0 themes use older drawable names. Each alias applies only if the theme has it, so
		// toolbar_hide becomes topmenu_keyboard_hide only when that drawable exists.
		if (0 == themeType) {
			if ("keyboard_background".equals(name) && hasDrawable("background")) {
				name = "background";
			} else if ("toolbar_left_bg".equals(name) && hasDrawable("topmenu_left_bg")) {
				name = "topmenu_left_bg";
			} else if ("toolbar_center_bg".equals(name) && hasDrawable("topmenu_center_bg")) {
				name = "topmenu_center_bg";
			} else if ("toolbar_right_bg".equals(name) && hasDrawable("topmenu_right_bg")) {
				name = "topmenu_right_bg";
			} else if ("toolbar_hide".equals(name) && hasDrawable("topmenu_keyboard_hide")) {
				name = "topmenu_keyboard_hide";
			} else if ("toolbar_setting".equals(name) && hasDrawable("topmenu_logo")) {
				name = "topmenu_logo";
			} else if ("toolbar_view".equals(name) && hasDrawable("topmenu_edit")) {
				name = "topmenu_edit";
			} else if ("toolbar_voice".equals(name) && hasDrawable("topmenu_voice")) {
				name = "topmenu_voice";
			}
		}
		
		if ("btn_keyboard_key_alt".equals(name) && !hasDrawable(name)) {
			name = "btn_keyboard_key";
		}
			
		try {
			// Overrides are keyed by the name after the renames above.
			if (hasNewFormat) {
				String overrideName = (String) overrides.get(name);
				if (overrideName != null) name = overrideName;
			}
			int drawableId;
			if (name == null) {
				drawableId = 0;
			} else {
				drawableId = themeResources.getIdentifier(name, "drawable", themePackage);
			}
			
			// An id of 0 means the theme lacks the name, so the app's drawable of that name is
			// used instead.
			if (drawableId != 0) {
				result = themeResources.getDrawable(drawableId);
			} else {
				result = appResources.
					getDrawable(appResources.
							getIdentifier(name, "drawable", packageName));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = appResources.
					getDrawable(appResources.
							getIdentifier(name, "drawable", packageName));
		}
		return result;
	}
	
	public int getColor(String name) {
		// Color names are remapped for types 0 and 4 only; overrides are not applied to colors.
		if (themeType == 0) {
			if (name.equals("text_color") && hasColor("keyTextColor")) {
				name = "keyTextColor";
			} else if (name.equals("suggestion_color") && hasColor("candidate_recommended")) {
				name = "candidate_recommended";
			}
		} else if (themeType == 4) {
			// This is a separate if, so for type 4 text_color becomes keyTextColor and then
			// matches none of the branches below.
			if (name.equals("text_color") && hasColor("keyTextColor")) {
				name = "keyTextColor";
			}
			if (name.equals("shadow_color") && hasColor("keyTextShadowColor")) {
				name = "keyTextShadowColor";
			} else if (name.equals("suggestion_color") && hasColor("candidate_recommended")) {
				name = "candidate_recommended";
			} else if (name.equals("text_color2") && hasColor("altKeyTextColor")) {
				name = "altKeyTextColor";
			} else if (name.equals("shadow_color2") && hasColor("altKeyTextShadowColor")) {
				name = "altKeyTextShadowColor";
			}
		}
		
		// Stays 0, a fully transparent color, when neither package yields the name.
		int result = 0;
		try {
			int colorId = themeResources.getIdentifier(name, "color", themePackage);
			if (colorId != 0) {
				result = themeResources.getColor(colorId);
			} else {
				result = appResources.
				getColor(appResources.getIdentifier(name, "color", 
						packageName));
			}
		} catch (Exception ex) {
			try {
				result = appResources.
						getColor(appResources.getIdentifier(name, "color", 
								packageName));
			} catch (Exception e) { 
				if (Config.DEBUG) ex.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Fixed combinations of platform view states, each usable as a drawable state set.
	 */
	private static final int[] checkableStates = { 
		android.R.attr.state_enabled, android.R.attr.state_checkable,
		android.R.attr.state_checked};
	private static final int[] checkedPressedStates = { 
		android.R.attr.state_enabled, android.R.attr.state_pressed,
		android.R.attr.state_checkable,
		android.R.attr.state_checked
	};
	public static final int[] selectedStates = {android.R.attr.state_selected};
	private static final int[] enabledCheckableStates = { android.R.attr.state_enabled, 
		android.R.attr.state_checkable};
	private static final int[] pressedCheckableStates = { android.R.attr.state_enabled, 
		android.R.attr.state_pressed,
		android.R.attr.state_checkable};
	public static final int[] enabledStates = { android.R.attr.state_enabled};
	public static final int[] enabledSingleStates = { android.R.attr.state_enabled,
		android.R.attr.state_single};
	public static final int[] enabledPressedStates = { android.R.attr.state_enabled,
		android.R.attr.state_pressed};
	public static final int[] enabledPressedSingleStates = { android.R.attr.state_enabled,
		android.R.attr.state_pressed, android.R.attr.state_single};
	
	/**
	 * Indexed by level 0 to 6, giving the drawable name for that level.
	 */
	public static final String[] speakNowLevelNames = { "speak_now_level0",
		"speak_now_level1", "speak_now_level2", "speak_now_level3", "speak_now_level4",
		"speak_now_level5", "speak_now_level6" };
	
	/**
	 * The index equals the digit, so index 7 gives sym_keyboard_num7.
	 */
	public static final String[] keyboardNumberNames = { "sym_keyboard_num0",
		"sym_keyboard_num1", "sym_keyboard_num2", "sym_keyboard_num3", "sym_keyboard_num4",
		"sym_keyboard_num5", "sym_keyboard_num6", "sym_keyboard_num7", "sym_keyboard_num8",
		"sym_keyboard_num9"};
}
