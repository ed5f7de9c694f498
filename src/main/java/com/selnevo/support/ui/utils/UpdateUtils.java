/*
 * Declares an empty class with no members.
 */
package com.selnevo.support.ui.utils;

public class UpdateUtils {
}
