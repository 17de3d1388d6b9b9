package com.caldanix.applockex;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A PackageManager whose methods do nothing and return empty defaults.
 */
public class NullPackageManager extends PackageManager {
	/**
	 * Every override keeps no state. Mutators like this one return without effect, so nothing
	 * passed in is ever reported back by a later query.
	 */
	@Override
	public void addPackageToPreferred(final String s) {
	}

	@Override
	public boolean addPermission(final PermissionInfo permissionInfo) {
		// Add requests always report failure.
		return false;
	}

	@Override
	public boolean addPermissionAsync(final PermissionInfo permissionInfo) {
		return false;
	}

	@Override
	public void addPreferredActivity(final IntentFilter intentFilter, final int i, final ComponentName[] arr, final ComponentName componentName) {
	}

	@Override
	public String[] canonicalToCurrentPackageNames(final String[] arr) {
		// Name conversion returns null rather than echoing the input array, so callers must handle
		// null.
		return null;
	}

	@Override
	public int checkPermission(final String s, final String s2) {
		// 0 is PackageManager.PERMISSION_GRANTED, so every permission check reports granted.
		return 0;
	}

	@Override
	public int checkSignatures(final int i, final int j) {
		// 0 is PackageManager.SIGNATURE_MATCH, so any two uids compare as matching.
		return 0;
	}

	@Override
	public int checkSignatures(final String s, final String s2) {
		// Same SIGNATURE_MATCH result when comparing by package name.
		return 0;
	}

	@Override
	public void clearPackagePreferredActivities(final String s) {
	}

	@Override
	public String[] currentToCanonicalPackageNames(final String[] arr) {
		return null;
	}

	@Override
	public Drawable getActivityIcon(final ComponentName componentName) {
		// Lookups return null instead of throwing NameNotFoundException, so a caller's catch block
		// never runs and the result must be null-checked.
		return null;
	}

	@Override
	public Drawable getActivityIcon(final Intent intent) {
		return null;
	}

	@Override
	public ActivityInfo getActivityInfo(final ComponentName componentName, final int i) {
		return null;
	}

	@Override
	public Drawable getActivityLogo(final ComponentName componentName) {
		return null;
	}

	@Override
	public Drawable getActivityLogo(final Intent intent) {
		return null;
	}

	@Override
	public List getAllPermissionGroups(final int i) {
		// List queries return null, not an empty list; iterating the result without a check
		// throws.
		return null;
	}

	@Override
	public int getApplicationEnabledSetting(final String s) {
		// 0 is COMPONENT_ENABLED_STATE_DEFAULT.
		return 0;
	}

	@Override
	public Drawable getApplicationIcon(final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public Drawable getApplicationIcon(final String s) {
		return null;
	}

	@Override
	public ApplicationInfo getApplicationInfo(final String s, final int i) {
		return null;
	}

	@Override
	public CharSequence getApplicationLabel(final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public Drawable getApplicationLogo(final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public Drawable getApplicationLogo(final String s) {
		return null;
	}

	@Override
	public int getComponentEnabledSetting(final ComponentName componentName) {
		// Also COMPONENT_ENABLED_STATE_DEFAULT, whatever was set earlier.
		return 0;
	}

	@Override
	public Drawable getDefaultActivityIcon() {
		return null;
	}

	@Override
	public Drawable getDrawable(final String s, final int i, final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public List getInstalledApplications(final int i) {
		return null;
	}

	@Override
	public List getInstalledPackages(final int i) {
		return null;
	}

	@Override
	public String getInstallerPackageName(final String s) {
		return null;
	}

	@Override
	public InstrumentationInfo getInstrumentationInfo(final ComponentName componentName, final int i) {
		return null;
	}

	@Override
	public Intent getLaunchIntentForPackage(final String s) {
		return null;
	}

	@Override
	public String getNameForUid(final int i) {
		return null;
	}

	@Override
	public int[] getPackageGids(final String s) {
		return null;
	}

	@Override
	public PackageInfo getPackageInfo(final String s, final int i) {
		return null;
	}

	@Override
	public String[] getPackagesForUid(final int i) {
		return null;
	}

	@Override
	public PermissionGroupInfo getPermissionGroupInfo(final String s, final int i) {
		return null;
	}

	@Override
	public PermissionInfo getPermissionInfo(final String s, final int i) {
		return null;
	}

	@Override
	public int getPreferredActivities(final List list, final List list2, final String s) {
		// Reports zero matches and leaves both output lists untouched.
		return 0;
	}

	@Override
	public List getPreferredPackages(final int i) {
		return null;
	}

	@Override
	public ProviderInfo getProviderInfo(final ComponentName componentName, final int i) {
		return null;
	}

	@Override
	public ActivityInfo getReceiverInfo(final ComponentName componentName, final int i) {
		return null;
	}

	@Override
	public Resources getResourcesForActivity(final ComponentName componentName) {
		return null;
	}

	@Override
	public Resources getResourcesForApplication(final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public Resources getResourcesForApplication(final String s) {
		return null;
	}

	@Override
	public ServiceInfo getServiceInfo(final ComponentName componentName, final int i) {
		return null;
	}

	@Override
	public FeatureInfo[] getSystemAvailableFeatures() {
		return null;
	}

	@Override
	public String[] getSystemSharedLibraryNames() {
		return null;
	}

	@Override
	public CharSequence getText(final String s, final int i, final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public XmlResourceParser getXml(final String s, final int i, final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public boolean hasSystemFeature(final String s) {
		// No system feature is ever reported present.
		return false;
	}

	@Override
	public boolean isSafeMode() {
		return false;
	}

	@Override
	public List queryBroadcastReceivers(final Intent intent, final int i) {
		return null;
	}

	@Override
	public List queryContentProviders(final String s, final int i, final int j) {
		return null;
	}

	@Override
	public List queryInstrumentation(final String s, final int i) {
		return null;
	}

	@Override
	public List queryIntentActivities(final Intent intent, final int i) {
		return null;
	}

	@Override
	public List queryIntentActivityOptions(final ComponentName componentName, final Intent[] arr, final Intent intent, final int i) {
		return null;
	}

	@Override
	public List queryIntentServices(final Intent intent, final int i) {
		return null;
	}

	@Override
	public List queryPermissionsByGroup(final String s, final int i) {
		return null;
	}

	@Override
	public void removePackageFromPreferred(final String s) {
	}

	@Override
	public void removePermission(final String s) {
	}

	@Override
	public ResolveInfo resolveActivity(final Intent intent, final int i) {
		return null;
	}

	@Override
	public ProviderInfo resolveContentProvider(final String s, final int i) {
		return null;
	}

	@Override
	public ResolveInfo resolveService(final Intent intent, final int i) {
		return null;
	}

	/**
	 * Enabled-state changes are dropped, so a following get still returns 0.
	 */
	@Override
	public void setApplicationEnabledSetting(final String s, final int i, final int j) {
	}

	@Override
	public void setComponentEnabledSetting(final ComponentName componentName, final int i, final int j) {
	}

	@Override
	public void setInstallerPackageName(final String s, final String s1) {
	}
}
