/*
 * Final class with no members, holding no state or behaviour.
 */
package com.caldanix.applockex.activities;

public final class EmptyHolder {
}
