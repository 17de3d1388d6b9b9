/*
 * The two modes of the pattern screen: setting a new pattern, or checking one.
 */
package com.caldanix.applockex.activities;

public enum PatternMode {
	CreatePattern, ComparePattern
}
