/*
 * Declares ViewUtils, which has no fields or methods.
 */
package com.dorvilia.android.utils;

public class ViewUtils {

}
