/*
 * Provides a PackageManager that holds no state and answers every call with a fixed value without
 * consulting the platform's package service. Lookups return null, false or 0, and void methods
 * ignore their arguments. Every method typed with a raw List returns null, while every method
 * typed List<...> returns an immutable empty list. The permission and signature checks report
 * success. No method throws, including those that declare NameNotFoundException, so callers must
 * test results for null instead of catching.
 */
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
	 * There is no preferred list, so getPreferredPackages still returns null afterwards.
	 */
	@Override
	public void addPackageToPreferred(final String s) {
	}

	/**
	 * Reports that no permission was added; the PermissionInfo is not stored, so getPermissionInfo
	 * for its name still returns null.
	 */
	@Override
	public boolean addPermission(final PermissionInfo permissionInfo) {
		return false;
	}

	/**
	 * Returns false like addPermission; nothing is queued, so no change shows up later.
	 */
	@Override
	public boolean addPermissionAsync(final PermissionInfo permissionInfo) {
		return false;
	}

	/**
	 * The filter, match value and component set are dropped; getPreferredActivities afterwards
	 * still reports 0 entries.
	 */
	@Override
	public void addPreferredActivity(final IntentFilter intentFilter, final int i, final ComponentName[] arr, final ComponentName componentName) {
	}

	/**
	 * Returns null instead of an array as long as the input, so a caller that indexes the result
	 * by input position must check for null first.
	 */
	@Override
	public String[] canonicalToCurrentPackageNames(final String[] arr) {
		return null;
	}

	@Override
	public int checkPermission(final String s, final String s2) {
		// Every permission check reports granted.
		return PERMISSION_GRANTED;
	}

	@Override
	public int checkSignatures(final int i, final int j) {
		// Any two uids compare as matching.
		return SIGNATURE_MATCH;
	}

	/**
	 * Null or unknown package names also get SIGNATURE_MATCH, since neither argument is read.
	 */
	@Override
	public int checkSignatures(final String s, final String s2) {
		// Same result when comparing by package name.
		return SIGNATURE_MATCH;
	}

	@Override
	public void clearPackagePreferredActivities(final String s) {
	}

	/**
	 * Null here too, just like canonicalToCurrentPackageNames, whatever names are passed.
	 */
	@Override
	public String[] currentToCanonicalPackageNames(final String[] arr) {
		return null;
	}

	/**
	 * Null for any component, known or not, so UI code must supply its own fallback icon.
	 */
	@Override
	public Drawable getActivityIcon(final ComponentName componentName) {
		return null;
	}

	@Override
	public Drawable getActivityIcon(final Intent intent) {
		return null;
	}

	/**
	 * Returns null where the platform method throws NameNotFoundException for an unknown
	 * component, so a caller that only wraps this in a try block gets a null result.
	 */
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

	/**
	 * Raw List, so null instead of an empty list; iterating it directly throws
	 * NullPointerException.
	 */
	@Override
	public List getAllPermissionGroups(final int i) {
		return null;
	}

	/**
	 * Reports the default state for every package, including one that was just set, because
	 * setApplicationEnabledSetting stores nothing.
	 */
	@Override
	public int getApplicationEnabledSetting(final String s) {
		return COMPONENT_ENABLED_STATE_DEFAULT;
	}

	@Override
	public Drawable getApplicationIcon(final ApplicationInfo applicationInfo) {
		return null;
	}

	@Override
	public Drawable getApplicationIcon(final String s) {
		return null;
	}

	/**
	 * Null for every package name, including this app's own.
	 */
	@Override
	public ApplicationInfo getApplicationInfo(final String s, final int i) {
		return null;
	}

	/**
	 * Null label; concatenating it into a string produces the text "null".
	 */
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
		// Whatever was set earlier.
		return COMPONENT_ENABLED_STATE_DEFAULT;
	}

	/**
	 * Even the default icon is null, so it can't serve as a fallback for the null results of
	 * getActivityIcon.
	 */
	@Override
	public Drawable getDefaultActivityIcon() {
		return null;
	}

	/**
	 * The resource id and package are ignored, and no resource lookup happens.
	 */
	@Override
	public Drawable getDrawable(final String s, final int i, final ApplicationInfo applicationInfo) {
		return null;
	}

	/**
	 * Null rather than an empty list for every flag value; a for-each over it throws
	 * NullPointerException.
	 */
	@Override
	public List getInstalledApplications(final int i) {
		return null;
	}

	/**
	 * Returns null like getInstalledApplications, whatever flags are passed.
	 */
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

	/**
	 * No launch intent; passing the result to startActivity needs a null check first.
	 */
	@Override
	public Intent getLaunchIntentForPackage(final String s) {
		return null;
	}

	@Override
	public String getNameForUid(final int i) {
		return null;
	}

	/**
	 * Null rather than an empty array.
	 */
	@Override
	public int[] getPackageGids(final String s) {
		return null;
	}

	/**
	 * Null for every package and flag combination, with no NameNotFoundException raised.
	 */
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

	/**
	 * Returns a count of 0 and leaves both output lists exactly as the caller passed them.
	 */
	@Override
	public int getPreferredActivities(final List list, final List list2, final String s) {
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

	/**
	 * Null rather than an empty array, while hasSystemFeature answers false for every name.
	 */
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

	/**
	 * False for any feature name, so feature-gated code takes its unsupported branch.
	 */
	@Override
	public boolean hasSystemFeature(final String s) {
		return false;
	}

	@Override
	public boolean isSafeMode() {
		return false;
	}

	/**
	 * Raw List again, so null for every intent.
	 */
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

	/**
	 * Null rather than empty, so a caller that calls isEmpty() on the result to decide whether an
	 * intent can be handled throws NullPointerException.
	 */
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

	/**
	 * Null, meaning no activity matches, for every intent and flag value.
	 */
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
	 * Stores nothing; getApplicationEnabledSetting keeps returning the default state.
	 */
	@Override
	public void setApplicationEnabledSetting(final String s, final int i, final int j) {
	}

	/**
	 * Nothing is recorded. For example, setting a component to disabled and then calling
	 * getComponentEnabledSetting for it still yields COMPONENT_ENABLED_STATE_DEFAULT.
	 */
	@Override
	public void setComponentEnabledSetting(final ComponentName componentName, final int i, final int j) {
	}

	/**
	 * Discarded, so getInstallerPackageName keeps returning null.
	 */
	@Override
	public void setInstallerPackageName(final String s, final String s1) {
	}

	// The rest of the platform's abstract methods, likewise doing nothing.
	@Override
	public void addCrossProfileIntentFilter(final android.content.IntentFilter p0, final int p1, final int p2, final int p3) {
	}

	/**
	 * The listener is not kept and is never called, so removeOnPermissionsChangeListener has
	 * nothing to remove.
	 */
	@Override
	public void addOnPermissionsChangeListener(final android.content.pm.PackageManager.OnPermissionsChangedListener p0) {
	}

	@Override
	public boolean arePermissionsIndividuallyControlled() {
		return false;
	}

	/**
	 * False, which contrasts with checkPermission, where every permission is granted.
	 */
	@Override
	public boolean canRequestPackageInstalls() {
		return false;
	}

	/**
	 * The observer gets no callback, so code waiting on it receives no completion signal.
	 */
	@Override
	public void clearApplicationUserData(final String p0, final android.content.pm.IPackageDataObserver p1) {
	}

	@Override
	public void clearCrossProfileIntentFilters(final int p0) {
	}

	@Override
	public void clearInstantAppCookie() {
	}

	/**
	 * The observer is not notified here either, and no cache files are touched.
	 */
	@Override
	public void deleteApplicationCacheFiles(final String p0, final android.content.pm.IPackageDataObserver p1) {
	}

	@Override
	public void deleteApplicationCacheFilesAsUser(final String p0, final int p1, final android.content.pm.IPackageDataObserver p2) {
	}

	/**
	 * Nothing is deleted, and the delete observer is not called.
	 */
	@Override
	public void deletePackage(final String p0, final android.content.pm.IPackageDeleteObserver p1, final int p2) {
	}

	@Override
	public void deletePackageAsUser(final String p0, final android.content.pm.IPackageDeleteObserver p1, final int p2, final int p3) {
	}

	@Override
	public void extendVerificationTimeout(final int p0, final int p1, final long p2) {
	}

	@Override
	public void flushPackageRestrictionsAsUser(final int p0) {
	}

	/**
	 * The IntentSender is never sent, so no result is delivered.
	 */
	@Override
	public void freeStorage(final String p0, final long p1, final android.content.IntentSender p2) {
	}

	/**
	 * The observer is not notified, and no storage is freed.
	 */
	@Override
	public void freeStorageAndNotify(final String p0, final long p1, final android.content.pm.IPackageDataObserver p2) {
	}

	/**
	 * Declares NameNotFoundException but returns null for any component without throwing.
	 */
	@Override
	public android.graphics.drawable.Drawable getActivityBanner(final android.content.ComponentName p0) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getActivityBanner(final android.content.Intent p0) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	/**
	 * Collections.emptyList() is immutable, so a caller that adds to the result gets
	 * UnsupportedOperationException.
	 */
	@Override
	public java.util.List<android.content.IntentFilter> getAllIntentFilters(final String p0) {
		return java.util.Collections.emptyList();
	}

	@Override
	public android.graphics.drawable.Drawable getApplicationBanner(final android.content.pm.ApplicationInfo p0) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getApplicationBanner(final String p0) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	/**
	 * Reports not hidden; setApplicationHiddenSettingAsUser never changes this, because it stores
	 * nothing and returns false.
	 */
	@Override
	public boolean getApplicationHiddenSettingAsUser(final String p0, final android.os.UserHandle p1) {
		return false;
	}

	/**
	 * Null for any package and user id, matching getApplicationInfo.
	 */
	@Override
	public android.content.pm.ApplicationInfo getApplicationInfoAsUser(final String p0, final int p1, final int p2) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	@Override
	public android.content.Intent getCarLaunchIntentForPackage(final String p0) {
		return null;
	}

	@Override
	public android.content.pm.ChangedPackages getChangedPackages(final int p0) {
		return null;
	}

	@Override
	public String getDefaultBrowserPackageNameAsUser(final int p0) {
		return null;
	}

	/**
	 * The list is an output parameter and is left untouched, and no home component is returned.
	 */
	@Override
	public android.content.ComponentName getHomeActivities(final java.util.List<android.content.pm.ResolveInfo> p0) {
		return null;
	}

	@Override
	public int getInstallReason(final String p0, final android.os.UserHandle p1) {
		return 0;
	}

	@Override
	public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplicationsAsUser(final int p0, final int p1) {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.PackageInfo> getInstalledPackagesAsUser(final int p0, final int p1) {
		return java.util.Collections.emptyList();
	}

	@Override
	public String getInstantAppAndroidId(final String p0, final android.os.UserHandle p1) {
		return null;
	}

	/**
	 * Null rather than an empty array; with a maximum size of 0, no cookie is ever held.
	 */
	@Override
	public byte[] getInstantAppCookie() {
		return null;
	}

	@Override
	public int getInstantAppCookieMaxBytes() {
		return 0;
	}

	@Override
	public int getInstantAppCookieMaxSize() {
		return 0;
	}

	@Override
	public android.graphics.drawable.Drawable getInstantAppIcon(final String p0) {
		return null;
	}

	@Override
	public android.content.ComponentName getInstantAppInstallerComponent() {
		return null;
	}

	@Override
	public android.content.ComponentName getInstantAppResolverSettingsComponent() {
		return null;
	}

	/**
	 * The empty list agrees with isInstantApp, which returns false: this manager knows no instant
	 * apps.
	 */
	@Override
	public java.util.List<android.content.pm.InstantAppInfo> getInstantApps() {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.IntentFilterVerificationInfo> getIntentFilterVerifications(final String p0) {
		return java.util.Collections.emptyList();
	}

	@Override
	public int getIntentVerificationStatusAsUser(final String p0, final int p1) {
		return 0;
	}

	@Override
	public android.content.pm.KeySet getKeySetByAlias(final String p0, final String p1) {
		return null;
	}

	@Override
	public android.content.Intent getLeanbackLaunchIntentForPackage(final String p0) {
		return null;
	}

	@Override
	public int getMoveStatus(final int p0) {
		return 0;
	}

	/**
	 * Null instead of an array with one entry per uid.
	 */
	@Override
	public String[] getNamesForUids(final int[] p0) {
		return null;
	}

	@Override
	public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(final android.content.pm.ApplicationInfo p0) {
		return java.util.Collections.emptyList();
	}

	@Override
	public android.os.storage.VolumeInfo getPackageCurrentVolume(final android.content.pm.ApplicationInfo p0) {
		return null;
	}

	/**
	 * Null here, as in the one-argument overload.
	 */
	@Override
	public int[] getPackageGids(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	/**
	 * Matches the String overload: null for any package and never NameNotFoundException.
	 */
	@Override
	public android.content.pm.PackageInfo getPackageInfo(final android.content.pm.VersionedPackage p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	@Override
	public android.content.pm.PackageInfo getPackageInfoAsUser(final String p0, final int p1, final int p2) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	/**
	 * No installer object, so any chained call on the result throws NullPointerException.
	 */
	@Override
	public android.content.pm.PackageInstaller getPackageInstaller() {
		return null;
	}

	/**
	 * The stats observer gets no callback.
	 */
	@Override
	public void getPackageSizeInfoAsUser(final String p0, final int p1, final android.content.pm.IPackageStatsObserver p2) {
	}

	/**
	 * 0 for every package name, so uids from this class cannot tell packages apart.
	 */
	@Override
	public int getPackageUid(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	/**
	 * Same 0 as getPackageUid, whatever user id is passed.
	 */
	@Override
	public int getPackageUidAsUser(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	/**
	 * Again 0, whatever flags and user id are passed.
	 */
	@Override
	public int getPackageUidAsUser(final String p0, final int p1, final int p2) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	/**
	 * Empty even though checkPermission grants every permission; the two methods answer
	 * independently.
	 */
	@Override
	public java.util.List<android.content.pm.PackageInfo> getPackagesHoldingPermissions(final String[] p0, final int p1) {
		return java.util.Collections.emptyList();
	}

	@Override
	public int getPermissionFlags(final String p0, final String p1, final android.os.UserHandle p2) {
		return 0;
	}

	@Override
	public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
		return java.util.Collections.emptyList();
	}

	@Override
	public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
		return null;
	}

	@Override
	public android.content.res.Resources getResourcesForApplicationAsUser(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return null;
	}

	@Override
	public String getServicesSystemSharedLibraryPackageName() {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibraries(final int p0) {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibrariesAsUser(final int p0, final int p1) {
		return java.util.Collections.emptyList();
	}

	@Override
	public String getSharedSystemSharedLibraryPackageName() {
		return null;
	}

	/**
	 * No key set; isSignedBy and isSignedByExactly answer false for any key set, while
	 * checkSignatures reports a match.
	 */
	@Override
	public android.content.pm.KeySet getSigningKeySet(final String p0) {
		return null;
	}

	/**
	 * 0 here as well, with no NameNotFoundException for an unknown shared user.
	 */
	@Override
	public int getUidForSharedUser(final String p0) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	@Override
	public android.graphics.drawable.Drawable getUserBadgeForDensity(final android.os.UserHandle p0, final int p1) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(final android.os.UserHandle p0, final int p1) {
		return null;
	}

	/**
	 * Returns null, not the drawable that was passed in, so a caller that badges an existing icon
	 * keeps it only through its own reference.
	 */
	@Override
	public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(final android.graphics.drawable.Drawable p0, final android.os.UserHandle p1, final android.graphics.Rect p2, final int p3) {
		return null;
	}

	/**
	 * Null as well, rather than the unbadged input icon.
	 */
	@Override
	public android.graphics.drawable.Drawable getUserBadgedIcon(final android.graphics.drawable.Drawable p0, final android.os.UserHandle p1) {
		return null;
	}

	/**
	 * Null instead of the input label.
	 */
	@Override
	public CharSequence getUserBadgedLabel(final CharSequence p0, final android.os.UserHandle p1) {
		return null;
	}

	@Override
	public android.content.pm.VerifierDeviceIdentity getVerifierDeviceIdentity() {
		return null;
	}

	/**
	 * Has no effect; checkPermission grants everything regardless.
	 */
	@Override
	public void grantRuntimePermission(final String p0, final String p1, final android.os.UserHandle p2) {
	}

	/**
	 * False for any feature and version, like the one-argument form.
	 */
	@Override
	public boolean hasSystemFeature(final String p0, final int p1) {
		return false;
	}

	/**
	 * Returns 0 without installing anything, and does not throw for an unknown package.
	 */
	@Override
	public int installExistingPackage(final String p0) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	@Override
	public int installExistingPackage(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	@Override
	public int installExistingPackageAsUser(final String p0, final int p1) throws android.content.pm.PackageManager.NameNotFoundException {
		return 0;
	}

	@Override
	public boolean isInstantApp() {
		return false;
	}

	@Override
	public boolean isInstantApp(final String p0) {
		return false;
	}

	/**
	 * False for any package name.
	 */
	@Override
	public boolean isPackageAvailable(final String p0) {
		return false;
	}

	@Override
	public boolean isPackageSuspendedForUser(final String p0, final int p1) {
		return false;
	}

	@Override
	public boolean isPermissionRevokedByPolicy(final String p0, final String p1) {
		return false;
	}

	@Override
	public boolean isSignedBy(final String p0, final android.content.pm.KeySet p1) {
		return false;
	}

	@Override
	public boolean isSignedByExactly(final String p0, final android.content.pm.KeySet p1) {
		return false;
	}

	@Override
	public boolean isUpgrade() {
		return false;
	}

	@Override
	public boolean isWirelessConsentModeEnabled() {
		return false;
	}

	@Override
	public android.graphics.drawable.Drawable loadItemIcon(final android.content.pm.PackageItemInfo p0, final android.content.pm.ApplicationInfo p1) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable loadUnbadgedItemIcon(final android.content.pm.PackageItemInfo p0, final android.content.pm.ApplicationInfo p1) {
		return null;
	}

	@Override
	public int movePackage(final String p0, final android.os.storage.VolumeInfo p1) {
		return 0;
	}

	@Override
	public int movePrimaryStorage(final android.os.storage.VolumeInfo p0) {
		return 0;
	}

	/**
	 * An empty list here, while queryBroadcastReceivers without a user id returns null, so code
	 * that switches between the two must handle both results.
	 */
	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceiversAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return java.util.Collections.emptyList();
	}

	/**
	 * An empty list here, while queryIntentActivities returns null for the same intent.
	 */
	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentActivitiesAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(final android.content.Intent p0, final int p1) {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProvidersAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return java.util.Collections.emptyList();
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentServicesAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return java.util.Collections.emptyList();
	}

	/**
	 * The callback is never invoked.
	 */
	@Override
	public void registerDexModule(final String p0, final android.content.pm.PackageManager.DexModuleRegisterCallback p1) {
	}

	/**
	 * Neither the callback nor its Handler is kept, so nothing is ever posted to that Handler.
	 */
	@Override
	public void registerMoveCallback(final android.content.pm.PackageManager.MoveCallback p0, final android.os.Handler p1) {
	}

	@Override
	public void removeOnPermissionsChangeListener(final android.content.pm.PackageManager.OnPermissionsChangedListener p0) {
	}

	@Override
	public void replacePreferredActivity(final android.content.IntentFilter p0, final int p1, final android.content.ComponentName[] p2, final android.content.ComponentName p3) {
	}

	/**
	 * Null for every intent, as in resolveActivity.
	 */
	@Override
	public android.content.pm.ResolveInfo resolveActivityAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return null;
	}

	@Override
	public android.content.pm.ProviderInfo resolveContentProviderAsUser(final String p0, final int p1, final int p2) {
		return null;
	}

	@Override
	public android.content.pm.ResolveInfo resolveServiceAsUser(final android.content.Intent p0, final int p1, final int p2) {
		return null;
	}

	/**
	 * Has no effect on checkPermission, which keeps reporting PERMISSION_GRANTED.
	 */
	@Override
	public void revokeRuntimePermission(final String p0, final String p1, final android.os.UserHandle p2) {
	}

	@Override
	public void setApplicationCategoryHint(final String p0, final int p1) {
	}

	/**
	 * False tells the caller the change was not applied.
	 */
	@Override
	public boolean setApplicationHiddenSettingAsUser(final String p0, final boolean p1, final android.os.UserHandle p2) {
		return false;
	}

	@Override
	public boolean setDefaultBrowserPackageNameAsUser(final String p0, final int p1) {
		return false;
	}

	/**
	 * False, so nothing is stored and getInstantAppCookie keeps returning null.
	 */
	@Override
	public boolean setInstantAppCookie(final byte[] p0) {
		return false;
	}

	@Override
	public void setUpdateAvailable(final String p0, final boolean p1) {
	}

	@Override
	public boolean shouldShowRequestPermissionRationale(final String p0) {
		return false;
	}

	@Override
	public void unregisterMoveCallback(final android.content.pm.PackageManager.MoveCallback p0) {
	}

	@Override
	public void updateInstantAppCookie(final byte[] p0) {
	}

	/**
	 * False reports that the status was not updated; getIntentVerificationStatusAsUser keeps
	 * returning 0.
	 */
	@Override
	public boolean updateIntentVerificationStatusAsUser(final String p0, final int p1, final int p2) {
		return false;
	}

	@Override
	public void updatePermissionFlags(final String p0, final String p1, final int p2, final int p3, final android.os.UserHandle p4) {
	}

	/**
	 * Verification results are dropped, and the list of hosts is not read.
	 */
	@Override
	public void verifyIntentFilter(final int p0, final int p1, final java.util.List<String> p2) {
	}

	@Override
	public void verifyPendingInstall(final int p0, final int p1) {
	}
}
